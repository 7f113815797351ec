// Stand-in for HUAWEI game services' floating buoy (not served here): it shows nothing and keeps
// only whether it is shown.
package com.huawei.hms.jos.games.buoy;

public class BuoyClient {
    private boolean shown;

    public void showFloatWindow() {
        shown = true;
    }

    public void hideFloatWindow() {
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }
}
