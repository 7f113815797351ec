// Stand-in for the HUAWEI ID sign-in service (not served here; sign-in is not rebuilt): the
// sign-in screen is another app's, started by getSignInIntent.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {
    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthService(HuaweiIdAuthParams params) {
        this.params = params;
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN")
                .putExtra("idToken", params.idToken)
                .putExtra("accessToken", params.accessToken);
    }

    public Task<Void> signOut() {
        return Task.forResult(null);
    }

    /** No account is remembered on this machine, so the user must sign in. */
    public Task<AuthHuaweiId> silentSignIn() {
        return Task.forException(new ApiException(2002, "sign in required"));
    }
}
