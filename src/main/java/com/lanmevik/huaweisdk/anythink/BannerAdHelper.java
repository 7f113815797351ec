/*
 * Shows one HMS banner at a time in a top or bottom container, sized to half the screen width. A
 * canLoad gate and a Handler that posts message 0 after bannerRestartTime seconds limit how often
 * banners load. A failed load or a user close schedules that message, and when it fires it reopens
 * the gate and reloads at the position stored in NOW_POS. Calls made while the gate is shut only
 * schedule that delayed reload. The Handler holds the helper weakly, so a pending message does
 * nothing once the helper is collected.
 */
package com.lanmevik.huaweisdk.anythink;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanmevik.huaweisdk.http.ConfigModel;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BannerAdHelper {
    private static final String TAG = "BannerAdHelper";
    public static final String POSITION_TOP = "TOP";
    public static final String POSITION_BOTTOM = "BOTTOM";
    /**
     * Static, so every instance shares it, and the handler always reloads at the last position
     * requested by any instance.
     */
    public static String NOW_POS = POSITION_TOP;

    private BannerView bannerView;

    private FrameLayout mBannerTopContainer;
    private FrameLayout mBannerBottomContainer;
    /**
     * Cleared by each load and set back to true only in BannerHandler.handleMessage, just before
     * it reloads.
     */
    private boolean canLoad = true;
    private Context context;
    private int bannerWidth;
    private int bannerHeigh;

    private int bannerRestartTime = 0;
    /**
     * Marks that the banner was opened, so the close callback that follows an open is ignored
     * instead of hiding the banner.
     */
    private boolean opened = false;

    private BannerHandler handler;
    ConfigModel configModel;

    public BannerAdHelper(Context context, int bannerRestartTime, FrameLayout mBannerTopContainer,
                          FrameLayout mBannerBottomContainer) {
        this.context = context;
        this.bannerRestartTime = bannerRestartTime;
        this.mBannerTopContainer = mBannerTopContainer;
        this.mBannerBottomContainer = mBannerBottomContainer;
        // Example: a 1080-pixel-wide screen gives bannerWidth 540 and bannerHeigh (int)(540 *
        // 0.15625) = 84.
        bannerWidth = (int)( context.getResources().getDisplayMetrics().widthPixels*0.5);
        bannerHeigh = (int) (bannerWidth* 0.15625f);
        handler=new BannerHandler(this);
    }

    public void SetConfig(ConfigModel configModel){
        this.configModel=configModel;
    }

    public void showBannerAD(String position) {
        // canLoad is only set back to true by the handler message, which is only posted after a
        // user close, a failed load or a dropped call, so repeated calls are dropped until then.
        if (!canLoad) {
            LogUtils.e("距离上次加载不足" + bannerRestartTime + "秒，无法加载banner");
            // The caller may have closed the current banner: it comes back after the cool-down.
            if (!handler.hasMessages(0)) handler.sendEmptyMessageDelayed(0,bannerRestartTime*1000);
            return;
        }
        //友盟统计
        HashMap<String, Object> map = new HashMap<>();
        // Reports one analytics event per load attempt, tagged with the device id.
        map.put("deviceId", DeviceUtils.getUniqueDeviceId());
        MobclickAgent.onEventObject(context, "wdsjsczz_banner_load", map);

        NOW_POS = position;
        mBannerTopContainer.removeAllViews();
        mBannerBottomContainer.removeAllViews();
        // Drops any pending reload so it cannot fire a second load on top of this one.
        handler.removeMessages(0);
        // Releases the previous banner before it is replaced by a new BannerView.
        if (bannerView != null) bannerView.destroy();
        bannerView= new BannerView(context);
        bannerView.setAdListener(new AdListener(){
            @Override
            public void onAdFailed(int errorCode) {
                LogUtils.e("BannerAd: onAdFailed:"+errorCode);
                // Retry at the same position once the cool-down has passed.
                handler.sendEmptyMessageDelayed(0,bannerRestartTime*1000);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                opened=true;
            }

            @Override
            public void onAdClosed() {
                // A close right after an open only resets the flag and keeps the banner on screen.
                if(opened){
                    opened=false;
                    return;
                }
                super.onAdClosed();
                // The gate is shut and one fresh reload is scheduled before the banner is removed.
                // With bannerRestartTime 30, it comes back after 30000 ms.
                canLoad=false;
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0,bannerRestartTime*1000);
                close();
            }
        });
         bannerView.setAdId("k4tt7vtvuj");
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);

        // Lets the SDK rotate the banner's creative every 60 seconds while it stays on screen.
        bannerView.setBannerRefresh(60);
        AdParam adParam = new AdParam.Builder().build();
        bannerView.loadAd(adParam);
        // The gate shuts as soon as a load starts, whether or not the load later succeeds.
        canLoad = false;
        // Any position other than POSITION_BOTTOM goes into the top container.
        if (position.equals(POSITION_BOTTOM))
            mBannerBottomContainer.addView(bannerView, new FrameLayout.LayoutParams(bannerWidth,
                    bannerHeigh));
        else
            mBannerTopContainer.addView(bannerView, new FrameLayout.LayoutParams(bannerWidth,
                    bannerHeigh));
    }

    /**
     * Leaves canLoad and pending messages alone, so a reload that is already scheduled still
     * brings a banner back.
     */
    public void close() {
        mBannerTopContainer.removeAllViews();
        mBannerBottomContainer.removeAllViews();
        if (bannerView != null) bannerView.destroy();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the helper, so
     * construction needs a Looper thread such as the main thread.
     */
    private static class BannerHandler extends Handler{
        WeakReference<BannerAdHelper> bannerAdHelperWeakReference;
        public BannerHandler(BannerAdHelper bannerAdHelper){
            bannerAdHelperWeakReference=new WeakReference<>(bannerAdHelper);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            BannerAdHelper bannerAdHelper=bannerAdHelperWeakReference.get();
            if(bannerAdHelper==null)
                return;
            // Reopening the gate first lets the following showBannerAD call pass its canLoad
            // check.
            bannerAdHelper.canLoad = true;
            LogUtils.e("距离上次加载超过" + bannerAdHelper.bannerRestartTime + "秒，自动加载banner");
            bannerAdHelper.showBannerAD(NOW_POS);
        }
    }
}
