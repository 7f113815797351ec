// Stand-in for HUAWEI Ads' banner (not served here): a placeholder ad that opens on a tap
// (onAdOpened) and has a close control (onAdClosed).
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;

public class BannerView extends FrameLayout {
    private AdListener listener = new AdListener();
    private String adId;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /** The placeholder fills its container whatever the size. */
    public void setBannerAdSize(BannerAdSize size) {
    }

    /** The placeholder does not refresh. */
    public void setBannerRefresh(long seconds) {
    }

    public void loadAd(AdParam adParam) {
        removeAllViews();
        if (HwAds.loadError() != 0) {
            listener.onAdFailed(HwAds.loadError());
            return;
        }
        TextView ad = HwAds.label(getContext(), "Banner ad " + adId, 0xFF1E6FD9);
        ad.setOnClickListener(v -> listener.onAdOpened());
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = HwAds.label(getContext(), "X", 0xFF333333);
        close.setOnClickListener(v -> listener.onAdClosed());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END));
        listener.onAdLoaded();
    }

    /** Releases the placeholder ad. */
    public void destroy() {
        removeAllViews();
    }
}
