/*
 * Base for the app's server callbacks. It holds a service instance and may open a progress dialog
 * as soon as it is constructed. The response path and the failure path both close that dialog
 * before passing the result on to RestBase, which picks onSuccess or onError. getBearer turns the
 * stored sign-in token into an Authorization value.
 */
package br.com.vallavan.restaurants_android.network;

import android.app.Activity;
import android.app.ProgressDialog;

import com.vallavan.accountmanager.data.AccountApi;
import com.vallavan.restful.RestBase;
import com.vallavan.restful.RestClient;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows a progress indicator, unless turned off, until the answer comes.
 */
public abstract class RESTCallback<T> extends RestBase<T> {

    /**
     * Created for each callback, so it uses the base URL in effect when the callback is built.
     */
    protected final IRestful rest = RestClient.create(IRestful.class);
    private final Activity activity;
    private ProgressDialog progress;

    protected RESTCallback(Activity activity) {
        this(activity, true);
    }

    protected RESTCallback(Activity activity, boolean shouldShowProgress) {
        this.activity = activity;
        if (shouldShowProgress) {
            // Opens when the callback is constructed, before any request exists, and stays up
            // until a response or a failure arrives.
            progress = ProgressDialog.show(activity, null, "Carregando...");
        }
    }

    /**
     * Null, so no header, when signed out.
     */
    protected String getBearer() {
        String token = AccountApi.getToken(activity);
        // A stored token t1, for example, gives "Bearer t1".
        return token == null ? null : "Bearer " + token;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // The dialog is hidden first, so an exception thrown from a subclass's onSuccess or
        // onError cannot leave it on screen.
        hideProgress();
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        hideProgress();
        super.onFailure(call, t);
    }

    private void hideProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }
}
