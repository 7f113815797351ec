// Stand-in for HUAWEI Ads' rewarded video (not served here): show() puts the placeholder video in
// a plain dialog; finishing it gives onRewarded then onRewardAdClosed, closing it only the latter.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class RewardAd {
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        if (HwAds.loadError() != 0) {
            listener.onRewardAdFailedToLoad(HwAds.loadError());
            return;
        }
        loaded = true;
        listener.onRewardedLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        loaded = false;
        new AlertDialog.Builder(activity)
                .setTitle("Rewarded video")
                .setMessage("Placeholder video " + adId)
                .setPositiveButton("Finish", (dialog, which) -> listener.onRewarded(new Reward(adId)))
                .setNegativeButton("Close", null)
                .setOnDismissListener(dialog -> listener.onRewardAdClosed())
                .show();
    }
}
