// Stand-in for HUAWEI Ads' native loader (not served here): a load answers at once.
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class NativeAdLoader {
    private final Builder builder;

    private NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Both listeners are called before loadAd returns, unlike HUAWEI Ads, which fetches the ad
     * over the network and calls them later.
     */
    public void loadAd(AdParam adParam) {
        if (HwAds.loadError() != 0) {
            builder.adListener.onAdFailed(HwAds.loadError());
            return;
        }
        builder.loadedListener.onNativeAdLoaded(
                new NativeAd(builder.adId, builder.adListener, builder.configuration));
        builder.adListener.onAdLoaded();
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener = new AdListener();
        private NativeAdConfiguration configuration = new NativeAdConfiguration.Builder().build();

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
