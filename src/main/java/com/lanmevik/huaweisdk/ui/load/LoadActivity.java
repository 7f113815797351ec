/*
 * Shows a full-screen splash image read from assets, asks for phone and storage permissions on API
 * 23 and above, then starts Umeng game analytics and opens LoginActivity. Control runs from
 * onCreate through init, which builds the view in code, to either checkAndRequestPermission or
 * jump directly on older systems. jump reads a delay in seconds from this activity's "time"
 * meta-data and opens LoginActivity at once when it is 0, or after that delay otherwise.
 */
package com.lanmevik.huaweisdk.ui.load;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmevik.huaweisdk.ui.login.LoginActivity;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.InputStream;
import java.util.List;

public class LoadActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which init calls next; the
        // other order throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        init();

        //只有6.0(包括6.0)以上才需要动态获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            checkAndRequestPermission();
        else
            jump();
    }

    public void jump() {
        // Stays 0 when the meta-data lookup throws, which selects the immediate path below.
        int splashTimeInSeconds = 0;

        UMConfigure.setLogEnabled(false);
        UMGameAgent.init(this);

        try {
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 when the "time" key is absent, so an undeclared delay also
            // means no wait.
            splashTimeInSeconds = activityInfo.metaData.getInt("time");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Intent secondActivityIntent = new Intent(this, LoginActivity.class);
        Log.i("SplashActivity", "time " + splashTimeInSeconds);

        if (splashTimeInSeconds == 0) {
            Log.i("SplashActivity", "to OldUnityActivity");
            startActivity(secondActivityIntent);
            this.finish();
        } else {
            // The delay is in milliseconds: a "time" of 3 posts the switch 3000 ms later on this
            // thread's looper.
            new Handler().postDelayed(() -> {
                startActivity(secondActivityIntent);
                finish();
            }, splashTimeInSeconds * 1000);
        }
    }

    /**
     * Returns null on any failure, such as a missing asset; the splash view then has no image.
     */
    public static Drawable loadImageFromAssets(Context context, final String fileName) {
        try (InputStream is = context.getResources().getAssets().open(fileName)) {
            return Drawable.createFromStream(is, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void init() {
        ImageView splashImg = new ImageView(this);
        Drawable img = loadImageFromAssets(this, "splash.png");
        splashImg.setImageDrawable(img);
        splashImg.setScaleType(ImageView.ScaleType.FIT_XY);
        splashImg.setAdjustViewBounds(true);
        RelativeLayout baseLayout = new RelativeLayout(getApplicationContext());
        baseLayout.setBackgroundColor(Color.WHITE);
        // Full width with height taken from the image bounds via adjustViewBounds, centred on a
        // white background.
        RelativeLayout.LayoutParams imgLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        baseLayout.addView(splashImg, imgLayoutParams);
        setContentView(baseLayout);
    }

    //检查权限并作动态处理
    private void checkAndRequestPermission() {
        PermissionUtils.permission("PHONE", "STORAGE")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> granted) {
                        // Moves on only when exactly three permissions come back granted; any
                        // other count leaves the activity on the splash.
                        if (granted.size() == 3) {
                            jump();
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                        // Denial still proceeds to login; the toast only asks the user to enable
                        // the permissions.
                        jump();
                        ToastUtils.showShort("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限");
                    }
                })
                .request();
    }
}
