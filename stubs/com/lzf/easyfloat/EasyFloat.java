// Stand-in for EasyFloat (not served here): a float is the layout inflated into the activity's
// window at the given location, one per activity.
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;

import java.util.Map;
import java.util.WeakHashMap;

public class EasyFloat {
    private static final Map<Activity, View> FLOATS = new WeakHashMap<>();

    public static void init(Application application, boolean debug) {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static View getFloatView(Activity activity) {
        return FLOATS.get(activity);
    }

    public static void hide(Activity activity) {
        View view = FLOATS.get(activity);
        if (view != null) view.setVisibility(View.GONE);
    }

    public static void show(Activity activity) {
        View view = FLOATS.get(activity);
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static class Builder {
        private final Activity activity;
        private int layoutId;
        private int x;
        private int y;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** The float lives in this activity's window and stays where it is put. */
        public Builder setShowPattern(ShowPattern showPattern) {
            return this;
        }

        /**
         * The float here cannot be dragged and never moves to a side, unlike EasyFloat, where
         * RESULT_SIDE settles it at the nearer edge after a drag.
         */
        public Builder setSidePattern(SidePattern sidePattern) {
            return this;
        }

        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public void show() {
            ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
            View view = LayoutInflater.from(activity).inflate(layoutId, window, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.START);
            params.leftMargin = x;
            params.topMargin = y;
            window.addView(view, params);
            FLOATS.put(activity, view);
        }
    }
}
