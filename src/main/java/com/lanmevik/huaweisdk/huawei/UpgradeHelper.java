/*
 * Checks for a newer version of the app through the HMS app update client and, when the result
 * carries upgrade info, shows the update dialog. checkUpdate creates the client and passes this
 * object as the callback, so onUpdateInfo depends on checkUpdate having run. The store and install
 * error callbacks are left empty.
 */
package com.lanmevik.huaweisdk.huawei;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

/**
 * 检查游戏更新
 * CheckUpdateCallBack有4个回调方法都要实现
 */
public class UpgradeHelper implements CheckUpdateCallBack {
    private Activity activity;
    /**
     * Assigned only by checkUpdate; onUpdateInfo dereferences it, so checkUpdate must be called
     * before that callback.
     */
    AppUpdateClient client;
    public UpgradeHelper(Activity activity){
        this.activity = activity;
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        //创建AppUpdateCLient对象
        client = JosApps.getAppUpdateClient(this.activity);
        //检查更新接口
        client.checkAppUpdate(this.activity, this);
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        if (intent != null) {
            // Missing extras fall back to 0, and the message falls back to null.
            int status = intent.getIntExtra("status", 0);
            int rtnCode = intent.getIntExtra("failcause", 0);
            String rtnMessage = intent.getStringExtra("failreason");
            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            // instanceof is also false when the extra is absent, so no dialog appears without
            // upgrade info.
            if (info instanceof ApkUpgradeInfo) {
                LogUtils.d("There is a new update");
                ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) info;
                //显示版本更新弹窗
                client.showUpdateDialog(this.activity, upgradeInfo, false);
            }
            LogUtils.d("onUpdateInfo status: " + status + ", rtnCode: " + rtnCode + ", rtnMessage: " + rtnMessage);
        }
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {
    }

    @Override
    public void onMarketStoreError(int responseCode) {
    }

    @Override
    public void onUpdateStoreError(int responseCode) {
    }
}
