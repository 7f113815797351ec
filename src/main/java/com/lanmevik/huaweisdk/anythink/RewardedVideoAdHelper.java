/*
 * Keeps one HMS rewarded ad per helper. loadAd creates it on first use and reports a successful
 * load through the optional Callback. showAd plays the ad when it is loaded and passes a reward
 * event to the Callback, then starts a new load when the ad closes. If no ad is ready, showAd only
 * starts a load.
 */
package com.lanmevik.huaweisdk.anythink;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

public class RewardedVideoAdHelper {
    private static final String TAG = "RewardedVideoAdHelper";
    private Activity activity;
    private RewardAd rewardAd;
    private Callback callback;

    public RewardedVideoAdHelper(Activity activity) {
        this.activity = activity;
    }

    public void loadAd() {
        if (rewardAd == null) {
            // Created once and reused for every later load.
            rewardAd = new RewardAd(activity,"m7p46h74hi");
        }
        // A new load listener is passed with each request, so only this request's result reaches
        // the callback.
        rewardAd.loadAd(new AdParam.Builder().build(), new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                Log.i(TAG, "onRewardedVideoAdLoaded");
                super.onRewardedLoaded();
                if (callback != null)
                    callback.onLoaded();
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                Log.i(TAG, "onRewardedVideoAdFailed error:"+errorCode);
                // A failed load is only logged and is not retried until loadAd or showAd is called
                // again.
                super.onRewardAdFailedToLoad(errorCode);
            }
        });
    }

    public void showAd() {
        if (rewardAd != null && rewardAd.isLoaded()) {
            // Status events are tied to this one show, so each show gets its own listener.
            rewardAd.show(activity, new RewardAdStatusListener() {
                @Override
                public void onRewardAdClosed() {
                    Log.d(TAG,"onRewardAdClosed");
                    super.onRewardAdClosed();
                    // Loading again on close prepares the next ad for the next showAd.
                    loadAd();
                }

                @Override
                public void onRewarded(Reward reward) {
                    Log.d(TAG,"onReward:"+reward.getName());
                    if (callback != null)
                        callback.onReward();
                }
            });
        } else {
            // Nothing plays in this case; callers can wait for Callback.onLoaded and call showAd
            // again.
            loadAd();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * A plain class with empty methods, so callers override only the events they need.
     */
    public static class Callback {
        public void onLoaded() {
        }

        public void onReward() {
        }
    }
}
