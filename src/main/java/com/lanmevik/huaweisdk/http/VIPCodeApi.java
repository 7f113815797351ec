/*
 * Sends a VIP code for a game as a GET request and maps the plain-text reply to Listener: only a
 * body equal to "0" gives onSuccess, while any other body or a network error gives onFail.
 */
package com.lanmevik.huaweisdk.http;

import android.content.Context;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.blankj.utilcode.util.LogUtils;
import com.lanmevik.huaweisdk.util.Config;

public class VIPCodeApi {
    public interface Listener {
        void onFail();
        void onSuccess();
    }

    public static void postVIPCode(Context context, String gameid, String code, final Listener listener) {
        // Uri.encode escapes the entered code, so characters such as & or spaces stay inside the
        // code parameter.
        String URL = Config.URL_VIP_CODE + "?gameid=" + gameid
                + "&code=" + Uri.encode(code);

        RequestQueue mQueue = Volley.newRequestQueue(context);

        StringRequest request = new StringRequest(URL,
                response -> {
                    mQueue.stop();
                    LogUtils.d(response);
                    // The match is exact, so a reply such as "0\n" counts as failure.
                    if ("0".equals(response)){
                        listener.onSuccess();
                    }else {
                        listener.onFail();
                    }

                },
                error -> {
                    mQueue.stop();
                    LogUtils.e(error.getMessage(), error);
                    listener.onFail();
                });
        LogUtils.d(request.getUrl());
        mQueue.add(request);
    }
}
