// Stand-in for HUAWEI ID sign-in (not served here; sign-in is not rebuilt): the result is read from
// the Intent that the sign-in screen returns.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService(params);
    }

    /** Succeeds with the account that data carries; fails when it carries none or is null. */
    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra("uid") == null) {
            return Task.forException(new ApiException(2012, "sign in cancelled"));
        }
        return Task.forResult(new AuthHuaweiId(data));
    }
}
