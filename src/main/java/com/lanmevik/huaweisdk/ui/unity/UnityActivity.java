/*
 * Subclass of UnityBaseActivity that moves each ad call onto the UI thread with runOnUiThread.
 * Each wrapper catches and prints any exception, so a failure does not reach the caller.
 * showInteractionAD alternates between the full-screen video and the interstitial using a parity
 * counter. ShowToast shows a short toast on UnityPlayer.currentActivity.
 */
package com.lanmevik.huaweisdk.ui.unity;

import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.unity3d.player.UnityPlayer;

public class UnityActivity extends UnityBaseActivity {

    /**
     * Parity counter for showInteractionAD. It starts at 1 and is only ever incremented.
     */
    int count = 1;

    @Override
    protected void showBannerAD(String placement) {
        runOnUiThread(() -> {
            try {
                super.showBannerAD(placement);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void closeBanner() {
        runOnUiThread(() -> {
            try {
                super.closeBanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void showInteractionAD(int index, String placement) {
        LogUtils.d("showInteractionAD " + index + "  " + placement);
        runOnUiThread(() -> {
            try {
                // The counter is incremented before the test. The first call makes it 2, which is
                // even, so the full-screen video plays; the second makes it 3 and shows the
                // interstitial; after that the two alternate.
                count++;
                if (count % 2 == 0) {
                    super.showFullRewardVideo();
                } else {
                    super.showInteractionAD(index, placement);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }

    public void ShowToast(final String content) {
        // The toast is posted on Unity's current activity rather than on this instance.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UnityPlayer.currentActivity, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showFullRewardVideo() {
        runOnUiThread(() -> {
            try {
                super.showFullRewardVideo();
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }

    @Override
    public void showRewardVideo(int rewardType, String placement) {
        runOnUiThread(() -> {
            try {
                super.showRewardVideo(rewardType, placement);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
