// Stand-in for HUAWEI Ads' interstitial (not served here): show() puts the placeholder ad in a
// plain dialog, and closing the dialog gives onAdClosed.
package com.huawei.hms.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adId;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers before loadAd returns, unlike HUAWEI Ads, which fetches the ad over the network and
     * calls the listener later.
     */
    public void loadAd(AdParam adParam) {
        if (HwAds.loadError() != 0) {
            listener.onAdFailed(HwAds.loadError());
            return;
        }
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        new AlertDialog.Builder(context)
                .setTitle("Interstitial ad")
                .setMessage("Placeholder ad " + adId)
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> listener.onAdClosed())
                .show();
    }
}
