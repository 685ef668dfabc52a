/*
 * Runs the account operations and keeps the sign-in token that the other callbacks read. login,
 * signUp and loginWithFacebook each give the account service and the user data to a BaseApi
 * operation and route its result. A success goes through signedIn, which stores the token in
 * private shared preferences before handing the user to the caller's callback; an error is passed
 * straight through. resetPassword forwards both outcomes unchanged and stores nothing. getToken is
 * static and reads the same preference file, so RESTCallback can build a bearer without an
 * AccountApi instance.
 */
package com.vallavan.accountmanager.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallavan.accountmanager.model.ConfirmationResponse;
import com.vallavan.accountmanager.model.FacebookUser;
import com.vallavan.accountmanager.model.LoggedInUser;
import com.vallavan.restful.RestBase;
import com.vallavan.restful.RestClient;

public class AccountApi {

    /**
     * The instance writer and the static getToken share these constants; changing either one loses
     * any token already stored.
     */
    private static final String PREFERENCES = "com.vallavan.accountmanager";
    private static final String TOKEN = "token";

    /**
     * This is the account-side IRestful from this package, not the app's service of the same name.
     */
    private final IRestful restful = RestClient.create(IRestful.class);
    private final SharedPreferences preferences;

    public AccountApi(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        // Null until signedIn has stored a token.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(TOKEN, null);
    }

    public void login(LoggedInUser loggedInUser, RestBase<LoggedInUser> callback) {
        // The created operation is not kept here; results come back only through these two
        // overrides.
        new BaseApi.LoginOperations(restful, loggedInUser) {
            @Override
            public void onSuccess(LoggedInUser response) {
                signedIn(response, callback);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        };
    }

    public void signUp(LoggedInUser loggedInUser, RestBase<LoggedInUser> callback) {
        new BaseApi.SignUpOperations(restful, loggedInUser) {
            @Override
            public void onSuccess(LoggedInUser response) {
                signedIn(response, callback);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        };
    }

    public void loginWithFacebook(FacebookUser facebookUser, RestBase<LoggedInUser> callback) {
        new BaseApi.LoginWithFacebookOperations(restful, facebookUser) {
            @Override
            public void onSuccess(LoggedInUser response) {
                signedIn(response, callback);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        };
    }

    public void resetPassword(LoggedInUser loggedInUser, RestBase<ConfirmationResponse> callback) {
        new BaseApi.ResetPasswordOperations(restful, loggedInUser) {
            @Override
            public void onSuccess(ConfirmationResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        };
    }

    private void signedIn(LoggedInUser loggedInUser, RestBase<LoggedInUser> callback) {
        // apply updates the in-memory preferences at once, so a getToken call straight after
        // already sees the new token.
        preferences.edit().putString(TOKEN, loggedInUser.token).apply();
        // The token is stored before the callback runs, so that callback can already make
        // signed-in calls.
        callback.onSuccess(loggedInUser);
    }
}
