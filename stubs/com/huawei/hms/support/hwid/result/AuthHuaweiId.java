// Stand-in for a HUAWEI ID account (not served here; sign-in is not rebuilt): the values that the
// sign-in screen's result Intent carries.
package com.huawei.hms.support.hwid.result;

import android.content.Intent;

public class AuthHuaweiId {
    private final Intent data;

    public AuthHuaweiId(Intent data) {
        this.data = data;
    }

    public String getUid() {
        return data.getStringExtra("uid");
    }

    public String getOpenId() {
        return data.getStringExtra("openId");
    }

    public String getDisplayName() {
        return data.getStringExtra("displayName");
    }

    public String getAccessToken() {
        return data.getStringExtra("accessToken");
    }

    public String getAuthorizationCode() {
        return data.getStringExtra("authorizationCode");
    }
}
