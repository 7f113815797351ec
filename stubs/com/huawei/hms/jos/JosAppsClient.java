// Stand-in for HUAWEI game services' app client (not served here; a game service is not rebuilt).
package com.huawei.hms.jos;

import android.util.Log;

public class JosAppsClient {
    public void init() {
        Log.i("JosAppsClient", "init");
    }
}
