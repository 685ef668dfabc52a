/*
 * Adapts Retrofit's callback to two methods: a 2xx response hands its body to onSuccess, any other
 * response hands its status code and reason to onError, and a failure hands its message to
 * onError.
 */
package com.vallavan.restful;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onError gets the HTTP code, or 0 when no answer came.
 */
public abstract class RestBase<T> implements Callback<T> {

    public abstract void onSuccess(T response);

    public abstract void onError(int code, String message);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            // A success without a body, as from a Call<Void>, arrives here as null.
            onSuccess(response.body());
        } else {
            onError(response.code(), response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(0, t.getMessage());
    }
}
