/*
 * Keeps one HMS interstitial ad per helper and reloads it whenever it closes, so a later showAd
 * usually finds an ad ready. The ad object is created on the first loadAd. Each load installs a
 * new listener that reports success through the optional Callback. showAd shows a loaded ad and
 * otherwise only starts a load.
 */
package com.lanmevik.huaweisdk.anythink;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

public class InterstitialAdHelper {
    private static final String TAG = "InterstitialAdHelper";
    private InterstitialAd interstitialAd;
    private Activity activity;
    private Callback callback;

    public InterstitialAdHelper(Activity activity) {
        this.activity = activity;
    }

    public void loadAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdId("o64es145o1");
        }
        // The listener is replaced on every load, so only the newest listener's callbacks run.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (callback != null)
                    callback.onLoaded();
            }

            @Override
            public void onAdFailed(int errorCode) {
                LogUtils.e("interstitialAd:onAdFailed:"+errorCode);
                // A failed load is only logged and is not retried until the next loadAd or showAd
                // call.
                super.onAdFailed(errorCode);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Loading again on close prepares the next ad without the caller asking.
                loadAd();
            }
        });
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);
    }

    public void showAd() {
        // When no ad is ready, this call shows nothing; callers can wait for Callback.onLoaded and
        // call showAd again.
        if (interstitialAd!=null&&interstitialAd.isLoaded())
            interstitialAd.show();
        else
            loadAd();
    }

    /**
     * A plain class with an empty method, so callers override only what they need.
     */
    public static class Callback {
        public void onLoaded() {
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
