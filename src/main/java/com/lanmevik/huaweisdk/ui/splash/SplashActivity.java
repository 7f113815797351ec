/*
 * Shows a splash ad and then opens LoadActivity and finishes itself. onCreate sets the layout, and
 * loadAd starts the ad load and arms a 5000 ms timeout message on timeoutHandler. A load failure,
 * the ad being dismissed, or the timeout each call jump. The hasPaused flag is shared by jump and
 * the lifecycle callbacks: jump and onStop set it, which blocks further jumps, and onRestart
 * clears it and calls jump again. onPause, onResume and onDestroy forward to the SplashView's
 * pause, resume and destroy calls.
 */
package com.lanmevik.huaweisdk.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.lanmevik.huaweisdk.R;
import com.lanmevik.huaweisdk.ui.load.LoadActivity;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashView;

public class SplashActivity extends Activity {

    private SplashView splashView;
    /**
     * Wait in milliseconds before the timeout message fires; the handler uses the same delay when
     * it re-arms itself.
     */
    private static final int AD_TIMEOUT = 5 * 1000;
    /**
     * The `what` code of the timeout message, so that removeMessages cancels only this message.
     */
    private static final int MSG_AD_TIMEOUT = 1001;

    // 为了防止无广告时造成的空白等待，设置超时自动跳转
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // The timeout jumps only while this window has focus; without it, another timeout is
            // armed. If the ad has opened another screen, onStop has removed it and onRestart
            // carries on instead.
            if (hasWindowFocus()) {
                jump();
            } else {
                timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
            }
            // Returning false lets the Handler's own handleMessage run afterwards; for this plain
            // Handler that does nothing.
            return false;
        }
    });

    // 是否暂停
    private boolean hasPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_ad_show);

        loadAd();
    }

    private void loadAd() {
        AdParam adParam = new AdParam.Builder().build();
        SplashView.SplashAdLoadListener loadListener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.i("SplashAdLoadListener onAdLoaded.");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogUtils.e("SplashAdLoadListener onAdFailedToLoad, errorCode: " + errorCode);
                // A failed load jumps at once instead of waiting out the 5000 ms timeout.
                jump();
            }

            @Override
            public void onAdDismissed() {
                LogUtils.i("SplashAdLoadListener onAdDismissed.");
                jump();
            }
        };

        splashView = findViewById(R.id.splash_ad_view);

        splashView.setAudioFocusType(1);
        splashView.load("e17yzmyd6t", ActivityInfo.SCREEN_ORIENTATION_LOCKED, adParam, loadListener);
        // Any pending timeout is cleared before a new one is queued, so only one timeout message
        // is ever waiting.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    // 跳转页面
    private void jump() {
        LogUtils.i("jump hasPaused: " + hasPaused);
        // Guards against a second start of LoadActivity, for example when the timeout fires after
        // onAdDismissed has already jumped.
        if (hasPaused) {
            return;
        }
        hasPaused = true;
        LogUtils.i("jump into application");
        Intent intent = new Intent(this, LoadActivity.class);
        startActivity(intent);
        // jump后需要finish当前页面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }


    @Override
    protected void onStop() {
        // While stopped, no timeout can fire, and hasPaused keeps listener callbacks from jumping.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
        LogUtils.i("SplashActivity onStop.");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.i("SplashActivity onRestart.");
        // Clearing the flag lets the following jump go through, so returning to this screen, for
        // example from a page the ad opened, moves straight on to LoadActivity.
        hasPaused = false;
        jump();
    }

    @Override
    protected void onDestroy() {
        LogUtils.i("SplashActivity onDestroy.");
        super.onDestroy();
        // Null check before releasing the ad view, in case findViewById found nothing.
        if (splashView !=null ){
            splashView.destroyView();
        }
    }

    @Override
    protected void onPause() {
        LogUtils.i("SplashActivity onPause.");
        super.onPause();
        if (splashView!= null ){
            splashView.pauseView();
        }
    }

    @Override
    protected void onResume() {
        LogUtils.i("SplashActivity onResume.");
        super.onResume();
        if (splashView!= null ){
            splashView.resumeView();
        }
    }
}
