// Stand-in for HUAWEI Ads' native ad (not served here): a placeholder with a title, an ad source
// and a call-to-action text. NativeView opens it on a tap and dislikes it from its choices control.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;

public class NativeAd {
    private final String adId;
    private final AdListener adListener;
    final NativeAdConfiguration configuration;
    private DislikeAdListener dislikeAdListener;

    NativeAd(String adId, AdListener adListener, NativeAdConfiguration configuration) {
        this.adId = adId;
        this.adListener = adListener;
        this.configuration = configuration;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class VideoOperator {
        public boolean hasVideo() {
            return false;
        }
    }

    public String getTitle() {
        return "Placeholder ad " + adId;
    }

    public String getAdSource() {
        return "HUAWEI Ads stand-in";
    }

    public String getCallToAction() {
        return "Open";
    }

    public MediaContent getMediaContent() {
        return null;
    }

    public VideoOperator getVideoOperator() {
        return new VideoOperator();
    }

    public void setDislikeAdListener(DislikeAdListener listener) {
        this.dislikeAdListener = listener;
    }

    public void destroy() {
    }

    void open() {
        adListener.onAdOpened();
    }

    void dislike() {
        if (dislikeAdListener != null) dislikeAdListener.onAdDisliked();
    }
}
