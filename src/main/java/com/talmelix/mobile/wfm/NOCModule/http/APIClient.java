package com.talmelix.mobile.wfm.NOCModule.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talmelix.mobile.wfm.login.WfmPlugin;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client for APIInterface. It talks to the server the user logged in to: the base
 * URL is the parent URL WfmPlugin saved at login (it ends in '/'), and replies are read with Gson.
 * The client is kept and made again only when the parent URL changes. Replies are handed to the
 * main thread, as Retrofit does by itself on a device.
 */
public class APIClient {

    private static Retrofit retrofit = null;

    public static synchronized Retrofit getClient(Context context) {
        String baseUrl = WfmPlugin.getParentUrl(context);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
