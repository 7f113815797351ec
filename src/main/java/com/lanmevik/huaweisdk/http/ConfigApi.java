/*
 * Fetches the remote app configuration with a GET request whose query carries gameid, channel and
 * ver, turns the JSON reply into a ConfigModel with Gson and reports the outcome through Listener.
 * Each call builds its own Volley queue for that single request and stops it in whichever callback
 * runs.
 */
package com.lanmevik.huaweisdk.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.blankj.utilcode.util.LogUtils;
import com.lanmevik.huaweisdk.util.Config;
import com.google.gson.Gson;

public class ConfigApi {

    public interface Listener {
        void onFail();

        void onSuccess(ConfigModel configModel);
    }

    public static void getAppConfig(Context context, String gameid, String channel, String ver, final Listener listener) {
        String URL = Config.URL_CONFIG + "?gameid=" + gameid
                + "&channel=" + channel
                + "&ver=" + ver;

        RequestQueue mQueue = Volley.newRequestQueue(context);

        StringRequest request = new StringRequest(URL,
                response -> {
                    // Stopping here ends this call's queue, which exists only for this one
                    // request.
                    mQueue.stop();
                    LogUtils.d(response);
                    try {
                        Gson gson = new Gson();
                        ConfigModel configModel = gson.fromJson(response, ConfigModel.class);
                        // A null parse result, or any exception in the try block, including one
                        // thrown from onSuccess, ends in onFail.
                        if (configModel == null) {
                            listener.onFail();
                        } else {
                            listener.onSuccess(configModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFail();
                    }
                },
                error -> {
                    mQueue.stop();
                    LogUtils.e(error.getMessage());
                    listener.onFail();
                });
        LogUtils.d(request.getUrl());
        mQueue.add(request);
    }
}
