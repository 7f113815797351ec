/*
 * Base Unity activity that wires together ads, Umeng game analytics, Huawei sign-in, update checks
 * and a floating menu. onCreate starts analytics and the remote config request, creates
 * PlayerHelper, runs UpgradeHelper's update check, and schedules signIn for 2000 ms later. When
 * the config answers, or fails and a default ConfigModel is used instead, loadAd builds the
 * banner, pop, rewarded and interstitial helpers and the float window. Each public show method
 * gates its ad with RateUtil.showAd on a rate from the config. A granted reward is sent back to
 * Unity through UnitySendMessage. The lifecycle callbacks pause and resume the pop ads, analytics,
 * PlayerHelper and the Huawei buoy.
 */
package com.lanmevik.huaweisdk.ui.unity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmevik.huaweisdk.anythink.BannerAdHelper;
import com.lanmevik.huaweisdk.anythink.InterstitialAdHelper;
import com.lanmevik.huaweisdk.anythink.PopAdHelper;
import com.lanmevik.huaweisdk.anythink.RewardedVideoAdHelper;
import com.lanmevik.huaweisdk.http.ConfigApi;
import com.lanmevik.huaweisdk.http.ConfigModel;
import com.lanmevik.huaweisdk.http.VIPCodeApi;
import com.lanmevik.huaweisdk.huawei.PlayerHelper;
import com.lanmevik.huaweisdk.huawei.UpgradeHelper;
import com.lanmevik.huaweisdk.ui.WebViewActivity;
import com.lanmevik.huaweisdk.ui.popup.FloatManager;
import com.lanmevik.huaweisdk.ui.popup.PopupEdit;
import com.lanmevik.huaweisdk.util.Config;
import com.lanmevik.huaweisdk.util.RateUtil;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 基础父类，处理一些广告显示的逻辑
 */
public abstract class UnityBaseActivity extends UnityPlayerActivity {

    private static String TAG = "UnityBaseActivity";
    /**
     * Static, so every instance shares it. showRewardVideo stores the caller's type here before
     * showing the ad, and onReward reads it back: type 3 yields the Unity message "success3".
     */
    public static int rewardType = 0;
    private BannerAdHelper bannerAdHelper;
    private PopAdHelper popAdHelper;
    private RewardedVideoAdHelper rewardedVideoAdHelper;
    private InterstitialAdHelper interstitialAdHelper;

    private FrameLayout mBannerTopContainer;
    private FrameLayout mBannerBottomContainer;
    FrameLayout mNativeContainer;

    private FloatManager floatManager;
    private BuoyClient buoyClient;
    /**
     * Set by init, so that showFloatWindowNewWay runs JosAppsClient.init and checkUpdate only on
     * its first call for this instance.
     */
    private boolean hasInit = false;
    private PlayerHelper playerHelper;


    /**
     * 请求登录授权码的请求码
     */
    public static final int REQUEST_SIGN_IN_LOGIN_CODE = 1003;

    /**
     * 请求登录授权信息的请求码
     */
    public static final int REQUEST_SIGN_IN_LOGIN = 1002;
    private HuaweiIdAuthParams mAuthParam;
    private HuaweiIdAuthService mAuthManager;
    public static String UserId = "Player005";
    // ProgressDialog
    private ProgressDialog progressDialog;

    /**
     * Null until the config request in getAppConfig answers. Every show method and GetCustomText
     * dereference it, and the ad helpers are only created after that answer.
     */
    private ConfigModel configModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        //关闭日志
        UMConfigure.setLogEnabled(false);
        UMGameAgent.init(this);
        initAD();

        playerHelper = new PlayerHelper(this);
        // Runs UpgradeHelper's own update check. The JOS check in checkUpdate runs separately,
        // from init.
        new UpgradeHelper(this).checkUpdate();
        // Sign-in starts 2000 ms after onCreate on a Timer thread; cancelling the timer then ends
        // that thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                signIn();
                timer.cancel();
            }
        }, 2000);
    }

    /**
     * Asks the JOS app update client for an update; the answer comes to UpdateCallBack.
     */
    public void checkUpdate() {
        JosApps.getAppUpdateClient(this).checkAppUpdate(this, new UpdateCallBack(this));
    }

    // 自定义回调以获取相关参数并在需要时调用JOSAPK的下载安装方法
    private static class UpdateCallBack implements CheckUpdateCallBack {
        /**
         * The activity on which the update dialog is opened.
         */
        private UnityBaseActivity apiActivity;

        private UpdateCallBack(UnityBaseActivity apiActivity) {
            this.apiActivity = apiActivity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // Reads the update info under the update SDK's extra key. If it is absent or of
                // another type, no dialog is shown.
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    // 将此参数传递给接口，以触发JOSAPK的下载功能
                    JosApps.getAppUpdateClient(apiActivity).showUpdateDialog(apiActivity, (ApkUpgradeInfo)info, false);
                }
            }
        }


        @Override
        public void onMarketInstallInfo(Intent intent) {
            Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
        }

        /**
         * Store errors are ignored, so a failed check shows nothing.
         */
        @Override
        public void onMarketStoreError(int i) {

        }

        @Override
        public void onUpdateStoreError(int i) {

        }
    }
    /**
     * JOS requires init before any other JOS operation. init then starts the JOS update check, so
     * the first resume also checks for updates.
     */
    public void init() {
        // 首次操作前先初始化JosAppsClient并调用init()

        JosAppsClient client = JosApps.getJosAppsClient(this);
        client.init();
        hasInit = true;
        checkUpdate();
    }

    private void showFloatWindowNewWay() {
        // The first call, coming from the first onResume, initialises JOS before the buoy is
        // shown.
        if (!hasInit) {
            init();
        }
        Log.i(TAG, "showFloatWindowNewWay");
        // 使用新的浮窗显示/隐藏接口
        Games.getBuoyClient(this).showFloatWindow();
    }

    private void hideFloatWindowNewWay() {
        Log.i(TAG, "hideFloatWindowNewWay");
        Games.getBuoyClient(this).hideFloatWindow();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "登录回调");

        // The two request codes are handled separately. In both, the result is only logged; no
        // account data is kept.
        if (requestCode == REQUEST_SIGN_IN_LOGIN) {
            Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            if (authHuaweiIdTask.isSuccessful()) {
                AuthHuaweiId huaweiAccount = authHuaweiIdTask.getResult();
                Log.i(TAG, "登录OpenId=" + huaweiAccount.getOpenId());
                Log.i(TAG, huaweiAccount.getDisplayName() + " signIn success ");
                Log.i(TAG, "AccessToken received: " + (huaweiAccount.getAccessToken() != null));
            } else {
                // On failure, the task's exception is cast to ApiException to read its status
                // code.
                Log.i(TAG, "signIn failed: " + ((ApiException) authHuaweiIdTask.getException()).getStatusCode());
            }
        }

        if (requestCode == REQUEST_SIGN_IN_LOGIN_CODE) {
            Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            if (authHuaweiIdTask.isSuccessful()) {
                AuthHuaweiId huaweiAccount = authHuaweiIdTask.getResult();
                Log.i(TAG, "signIn get code success.");
                Log.i(TAG, "ServerAuthCode received: " + (huaweiAccount.getAuthorizationCode() != null));

            } else {
                Log.i(TAG, "signIn get code failed: " + ((ApiException) authHuaweiIdTask.getException()).getStatusCode());
            }
        }
    }

    /**
     * Builds sign-in params that ask for an ID token and an access token, then starts the Huawei
     * sign-in screen. Its result comes back to onActivityResult with REQUEST_SIGN_IN_LOGIN.
     */
    private void signIn() {
        Log.i(TAG, "调用登录");
        // DEFAULT_AUTH_REQUEST_PARAM 为登录请求时使用的默认授权请求参数
        mAuthParam = new HuaweiIdAuthParamsHelper(
                HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setIdToken()
                .setAccessToken()
                .createParams();

        mAuthManager = HuaweiIdAuthManager.getService(this, mAuthParam);
        startActivityForResult(mAuthManager.getSignInIntent(), REQUEST_SIGN_IN_LOGIN);
    }


    /**
     * 初始化广告
     */
    private void initAD() {
        // Only starts the config request; the ad helpers are built later, when it answers.
        getAppConfig();
    }


    protected void showBannerAD(String placement) {

        try {
            LogUtils.d("ShowAdBanner " + placement);
            // A banner is shown only when the configured rate passes. Any earlier banner is closed
            // first, so only one is shown at a time. Exceptions are logged, not thrown.
            if (RateUtil.showAd(configModel.bannerRate)) {
                closeBanner();
                bannerAdHelper.showBannerAD(placement);
            } else {
                LogUtils.d("banner 概率" + configModel.bannerRate);
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }

    public void closeBanner() {
        bannerAdHelper.close();
    }



    public void showInteractionAD(int index, String placement) {
        try {
            // index is 1-based: index 1 takes its delay from interstitialDelyTime[0]. The array is
            // read at call time, inside the try, so an out-of-range index is caught here. The rate
            // check runs only after the delay.
            ThreadUtils.runOnUiThreadDelayed(()-> {
                if (RateUtil.showAd(configModel.insertRat)) {
                    popAdHelper.showAd();
                } else {
                    LogUtils.d("insert 概率" + configModel.insertRat);
                }
            },configModel.interstitialDelyTime[index -1] );

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showRewardVideo(int rewardType, String placement) {
        try {
            LogUtils.d("showRewardVideo");
            if (RateUtil.showAd(configModel.rewardRate)) {
                // Stored before the ad is shown, so that onReward can report which reward was
                // earned.
                UnityBaseActivity.rewardType = rewardType;
                rewardedVideoAdHelper.showAd();
            } else {
                LogUtils.d("reward 概率" + configModel.rewardRate);
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }

    public void showFullRewardVideo() {
        LogUtils.d("showFullRewardVideo");
        // Unlike the other show methods, this one has no try block; UnityActivity's override
        // supplies the catch.
        if (RateUtil.showAd(configModel.fullRate)) {
            interstitialAdHelper.showAd();
        }
    }

    /**
     * 加载banner广告
     */
    private void loadBanner() {

        // Both containers must exist before BannerAdHelper receives them.
        addBannerViewToContentView(Gravity.TOP);
        addBannerViewToContentView(Gravity.BOTTOM);
        bannerAdHelper = new BannerAdHelper(this, configModel.bannerRestartTime,mBannerTopContainer, mBannerBottomContainer);
        bannerAdHelper.SetConfig(configModel);
    }

    /**
     * 加载全屏激励视频广告
     */
    private void loadFullRewardVideoAd() {
        interstitialAdHelper = new InterstitialAdHelper(this);
        interstitialAdHelper.loadAd();
    }

    /**
     * 加载激励视频
     */
    private void loadRewardVideo() {
        rewardedVideoAdHelper = new RewardedVideoAdHelper(this);
        rewardedVideoAdHelper.setCallback(new RewardedVideoAdHelper.Callback() {
            /**
             * 当广告奖励发放的时候
             */
            @Override
            public void onReward() {
                androidCallUnity("success"+rewardType);
            }
        });
        rewardedVideoAdHelper.loadAd();
    }

    /**
     * 加载插屏广告
     */
    private void loadInteractionAd() {
        // The pop ad container is centred and added to the window's root view, on top of the Unity
        // view.
        mNativeContainer = new FrameLayout(this);
        ViewGroup vp = (ViewGroup) getWindow().getDecorView().getRootView();
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        vp.addView(mNativeContainer, layoutParams1);
        popAdHelper = new PopAdHelper(this, mNativeContainer);
    }

    public void androidCallUnity(String s)
    {
        try
        {
            // Arguments are the GameObject name, the method on it, and the message string.
            UnityPlayer.UnitySendMessage("AndroidCallUnity","AndroidSdkResult",s);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    private void getAppConfig() {
        ConfigApi.getAppConfig(this, "10126", "1005", Config.VERSION, new ConfigApi.Listener() {
            @Override
            public void onSuccess(ConfigModel model) {
                configModel = model;
                loadAd();
            }

            @Override
            public void onFail() {
                // On failure, a default ConfigModel stands in, so loadAd still runs; the rates and
                // flags then come from that model's defaults.
                configModel = new ConfigModel();
                loadAd();
            }
        });
    }



    /**
     * Runs once for each config answer and relies on configModel being set: the banner, pop,
     * rewarded and full-screen helpers are built first, and then the float window.
     */
    private void loadAd() {
        loadBanner();
        loadInteractionAd();
        loadRewardVideo();
        loadFullRewardVideoAd();
        showFloatWindow();
    }

    public int[] GetCustomText() {

        // Returns the config's array itself, not a copy.
        return configModel.customizeText;
    }

    public void ShowPri() {
        // Opens the privacy policy page in WebViewActivity.
        WebViewActivity.start(this,"https://privacy.example:8091/apk/ads/10126/1005/PrivacyPolicy.html");

    }

    public String GetPlayer() {
      // Reads the "UserId" preference, which defaults to "Player001"; the static UserId field is
      // not used here.
      return   SPUtils.getInstance().getString("UserId","Player001");
    }

    private void showFloatWindow() {
        // The float menu appears only when the config enables it.
        if (!configModel.floatAd) {
            return;
        }
        // FloatManager and its callback are created once; later calls only show the float again.
        if (floatManager == null) {
            floatManager = new FloatManager(this);
            floatManager.setCallback(new FloatManager.Callback() {
                @Override
                public void onClickMoreGame() {
                    WebViewActivity.start(UnityBaseActivity.this,configModel.moreUrl);
                }

                @Override
                public void onClickShare() {
                    ToastUtils.showShort("敬请期待...");
                }

                @Override
                public void onCommitKey(PopupEdit popupEdit, String s) {
                    commitKey(popupEdit, s);
                }
            });
        }

        floatManager.showFloat();
    }

    /**
     * 提交密钥兑换VIP
     */
    private void commitKey(final PopupEdit popupEdit, String s) {
        // The progress dialog covers the VIP code request, and both outcomes close it. The input
        // popup is dismissed only on success, so the user can retry after a failure.
        showProgress();
        VIPCodeApi.postVIPCode(this, "10126", s, new VIPCodeApi.Listener() {
            @Override
            public void onSuccess() {
                hideProgress();
                popupEdit.dismiss();
                ToastUtils.showShort("兑换成功");
            }

            @Override
            public void onFail() {
                hideProgress();
                ToastUtils.showShort("兑换失败");
            }
        });
    }

    protected void showProgress() {
        // The dialog cannot be cancelled by the user, so only hideProgress closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍后...");
            progressDialog.setCancelable(false);
        }
        // The isShowing check avoids showing the dialog twice; a failed show is printed, not
        // thrown.
        if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void hideProgress() {
        if (progressDialog == null){
            return;
        }
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加BANNER广告
     */
    private void addBannerViewToContentView(int gravity) {
        // Gravity.TOP fills the top container; any other gravity fills the bottom container.
        if (gravity == Gravity.TOP) {
            mBannerTopContainer = new FrameLayout(this);
        } else {
            mBannerBottomContainer = new FrameLayout(this);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().getRootView();

        // Combined with CENTER_HORIZONTAL, so the banner is centred at the top or the bottom edge.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | gravity;

        if (gravity == Gravity.TOP) {
            rootView.addView(mBannerTopContainer, layoutParams);
        } else {
            rootView.addView(mBannerBottomContainer, layoutParams);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popAdHelper != null) {
            popAdHelper.destory();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);
        if (popAdHelper != null) {
            popAdHelper.pause();
        }
        hideFloatWindowNewWay();
        // end here pairs with begin in onResume.
        playerHelper.end();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMGameAgent.onResume(this);
        if (popAdHelper != null) {
            popAdHelper.resume();
        }
        playerHelper.begin();
        // Runs on every resume; only the first call runs init.
        showFloatWindowNewWay();
    }


    public void logout() {
        Log.i(TAG, "logout");
        // The dialog is built on the UI thread of Unity's current activity. "是" finishes the
        // activity and exits the process with System.exit(0); "否" only closes the dialog.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
                builder.setTitle("退出");
                builder.setMessage("确定退出游戏？");
                builder.setCancelable(false);
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        System.exit(0);
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });
    }

}
