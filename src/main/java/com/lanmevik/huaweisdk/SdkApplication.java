/*
 * Sets up the app process once at startup: after the base Application setup it initializes Huawei
 * Mobile Services, the HMS ads SDK, a utility library, a floating-window library and Umeng
 * analytics in game scenario mode. On Android 9 and later it then gives WebView in every process
 * other than the main one a per-process data directory.
 */
package com.lanmevik.huaweisdk;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.lzf.easyfloat.EasyFloat;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SdkApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        Log.i("SDK", "SDK Application is attachBaseContext!");
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate so each SDK receives a fully created Application context.
        HuaweiMobileServicesUtil.setApplication(this);
        HwAds.init(this);
        Utils.init(this);
        EasyFloat.init(this,false);


        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
        UMConfigure.setProcessEvent(true);
        // Give WebView in non-main processes its own data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getProcessName exists only from API 28, which is why this branch sits inside the
            // Build.VERSION check.
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                // Android 9 rejects one WebView data directory shared by several processes, and
                // the suffix must be set before that process creates any WebView, so it is set
                // here at startup.
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
