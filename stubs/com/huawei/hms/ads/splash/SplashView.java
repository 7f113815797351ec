// Stand-in for HUAWEI Ads' splash view (not served here): a load answers onAdLoaded and shows the
// placeholder ad with a skip control that gives onAdDismissed.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class SplashView extends FrameLayout {
    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }

    /** The placeholder plays no sound. */
    public void setAudioFocusType(int audioFocusType) {
    }

    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        if (HwAds.loadError() != 0) {
            listener.onAdFailedToLoad(HwAds.loadError());
            return;
        }
        addView(HwAds.label(getContext(), "Splash ad " + adId, 0xFF1E6FD9));
        TextView skip = HwAds.label(getContext(), "Skip", 0xFF333333);
        skip.setOnClickListener(v -> listener.onAdDismissed());
        addView(skip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        listener.onAdLoaded();
    }

    public void pauseView() {
    }

    public void resumeView() {
    }

    public void destroyView() {
        removeAllViews();
    }
}
