package com.mitadex.imageconverter.utility.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.mitadex.imageconverter.utility.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client for Google's OAuth server. It is built on first use from
 * Constants.GOOGLE_OAUTH_BASE_URL, and again whenever that setting has changed.
 */
public class RetrofitClint {
    private static RetrofitClint instance;
    private final String baseUrl;
    private final Api api;

    private RetrofitClint(String baseUrl) {
        this.baseUrl = baseUrl;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                // Callbacks touch views and toasts: run them on the main thread, which Retrofit
                // picks by itself only on Dalvik.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(Api.class);
    }

    public static synchronized RetrofitClint getInstance() {
        if (instance == null || !instance.baseUrl.equals(Constants.GOOGLE_OAUTH_BASE_URL)) {
            instance = new RetrofitClint(Constants.GOOGLE_OAUTH_BASE_URL);
        }
        return instance;
    }

    public static Api getApi() {
        return getInstance().api;
    }
}
