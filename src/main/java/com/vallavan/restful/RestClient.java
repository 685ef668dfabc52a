/*
 * Builds Retrofit service implementations that share one OkHttp client, use Gson for bodies and
 * post their callbacks to the main looper.
 */
package com.vallavan.restful;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Services on BuildConfig.BASE_URL, or on the system property "restful.base_url" where set.
 */
public final class RestClient {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static <S> S create(Class<S> service) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        // The base URL is read on each create, so the property has to be set before any service is
        // built, which is what the tests do to reach a local backend.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("restful.base_url", BuildConfig.BASE_URL))
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build()
                .create(service);
    }
}
