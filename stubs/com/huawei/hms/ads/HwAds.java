// Stand-in for HUAWEI Ads (not served here; an ad service is not rebuilt). Every load succeeds at
// once with a plain placeholder ad, unless a test's own call to failLoads has set an error code.
package com.huawei.hms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class HwAds {
    private static int loadError;

    public static void init(Context context) {
    }

    /** 0 lets loads succeed again; any other code makes every load fail with it. */
    public static void failLoads(int errorCode) {
        loadError = errorCode;
    }

    public static int loadError() {
        return loadError;
    }

    /** A plain placeholder: white text on a solid colour. */
    public static TextView label(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 8, 16, 8);
        return view;
    }
}
