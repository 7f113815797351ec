// Stand-in for HUAWEI AppGallery's update check (not served here; an app store is not rebuilt).
// The store reports no update unless a test's own call to publish has given it one.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    /** Status codes in the result Intent's "status". */
    public static final int NO_UPGRADE_INFO = 3;
    public static final int HAS_UPGRADE_INFO = 7;

    private static ApkUpgradeInfo published;

    public static void publish(ApkUpgradeInfo info) {
        published = info;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent result = new Intent();
        if (published == null) {
            result.putExtra("status", NO_UPGRADE_INFO);
        } else {
            result.putExtra("status", HAS_UPGRADE_INFO);
            result.putExtra("updatesdk_update_info", published);
        }
        callBack.onUpdateInfo(result);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context)
                .setTitle("Update")
                .setMessage("A new version is available.")
                .setCancelable(!forceUpdate)
                .setPositiveButton("OK", null)
                .show();
    }
}
