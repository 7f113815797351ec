// Stand-in for HMS Core's base SDK (not served here): there is nothing to set up on this machine.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    public static void setApplication(Application application) {
    }
}
