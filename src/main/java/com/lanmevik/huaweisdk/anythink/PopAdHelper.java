/*
 * Loads an HMS native ad and shows it as a pop-up inside a given FrameLayout. showAd clears the
 * container, releases the previous ad and calls loadAd. loadAd builds a new loader each time, and
 * when an ad arrives it inflates native_ad_item, binds the ad's fields and adds the view to the
 * container. The view leaves the container when the user taps its close button, dislikes the ad or
 * opens it. Only the close button notifies the optional PopAdCallback. The nativeAd field always
 * holds the most recently loaded ad and is shared by the load callbacks, destory and the open
 * handler.
 */
package com.lanmevik.huaweisdk.anythink;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lanmevik.huaweisdk.R;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

public class PopAdHelper {
    private static final String TAG = "PopAdHelper";
    FrameLayout containerView;
    private Activity activity;
    private int containerWidth;
    private int containerHeight;
    private PopAdCallback callback;

    private NativeAdLoader nativeAdLoader;
    private NativeAd nativeAd;

    public PopAdHelper(Activity activity, FrameLayout containerView) {
        this.activity = activity;
        this.containerView = containerView;
        init();
    }

    private void init() {

        // Example: a screen 1080 pixels tall at density 3 has dp2px(45) = 135, so the height is
        // 1080 - 270 = 810 and the width is (int)(810 * 1.3) = 1053.
        containerHeight = activity.getResources().getDisplayMetrics().heightPixels -
                SizeUtils.dp2px(45) * 2;
        containerWidth = (int) (containerHeight * 1.3);
    }

    public void loadAd() {
        LogUtils.d("loadAd");
        // A new loader is built on every call, so each showAd requests a fresh ad.
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, "u44asfhqlh");


        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(0)
                .build();
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Call this method when an ad is successfully loaded.
                LogUtils.d("onNativeAdLoaded");
                // Kept in the field so destory and the open handler can release this ad later.
                PopAdHelper.this.nativeAd=nativeAd;
                LogUtils.d("showAd1");
                NativeView nativeAdView = (NativeView) activity.getLayoutInflater()
                        .inflate(R.layout.native_ad_item, null);
                LogUtils.d("showAd2");
                initNativeAdView(nativeAd, nativeAdView);
                // Only the width is fixed; the height wraps the inflated layout.
                containerView.addView(nativeAdView, new FrameLayout.LayoutParams(containerWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                LogUtils.d("showAd3");
                PopAdHelper.this.nativeAd.setDislikeAdListener(new DislikeAdListener() {
                    @Override
                    public void onAdDisliked() {
                        // A dislike removes only this ad's view and does not destroy the ad or
                        // notify the callback.
                        containerView.removeView(nativeAdView);
                    }
                });
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {

                // Call this method when an ad fails to be loaded.
                LogUtils.e("onNativeAdLoadFailed " + errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Called back when ad is opened.
                containerView.removeAllViews();
                // Destroys the ad held in the field, which is the most recently loaded one.
                nativeAd.destroy();
            }
        }).setNativeAdOptions(adConfiguration);
        nativeAdLoader = builder.build();
        AdParam adParam = new AdParam.Builder().build();
        nativeAdLoader.loadAd(adParam);
        LogUtils.d("loadAd2");
    }


    public void showAd() {
        // Clears and releases any earlier ad first, so at most one freshly loaded ad is shown at a
        // time.
        containerView.removeAllViews();
        destory();
        loadAd();

    }

    private void initNativeAdView(NativeAd nativeAd, NativeView nativeAdView) {
        // The subviews must be registered before setNativeAd at the end, so the SDK knows which
        // views belong to the ad.
        nativeAdView.setTitleView(nativeAdView.findViewById(R.id.ad_title));
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setAdSourceView(nativeAdView.findViewById(R.id.ad_source));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        if (nativeAd.getTitle() != null) {
            ((TextView) nativeAdView.getTitleView()).setText(nativeAd.getTitle());
        }

        if (nativeAd.getMediaContent() != null) {
            nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeAdView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        // INVISIBLE, not GONE, keeps the space for the source label in the layout when the ad has
        // no source.
        nativeAdView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeAdView.getCallToActionView().setVisibility(nativeAd.getCallToAction() == null
                ? View.INVISIBLE : View.VISIBLE);

        nativeAd.getVideoOperator().hasVideo();

        // This is the only path that calls PopAdCallback.onClose; it also empties the whole
        // container and destroys the ad.
        nativeAdView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                containerView.removeAllViews();
                nativeAd.destroy();
                if (callback != null) callback.onClose();
            }
        });

        nativeAdView.setNativeAd(nativeAd);
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Releases only the ad object; removing its view is left to the caller, and showAd does that
     * first.
     */
    public void destory() {
        if (nativeAd != null) nativeAd.destroy();
    }

    /**
     * A plain class with an empty onClose, so callers override only what they need.
     */
    public static class PopAdCallback {
        public void onClose() {
        }
    }

    public void setCallback(PopAdCallback callback) {
        this.callback = callback;
    }
}
