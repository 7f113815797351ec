/*
 * Checks each start screen on its own, not as a chain: a test builds its activity directly and
 * reads the class of the intent it recorded. getNextStartedActivity removes the intent it returns,
 * so a later null means no further start happened. Ad loading is steered through HwAds.failLoads,
 * and an @After hook sets it back so no failure setting carries into the next test. Tests that
 * read the consent or login flags clear SPUtils first.
 */
package com.lanmevik.huaweisdk;

import static com.lanmevik.huaweisdk.TestSupport.classOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SPUtils;
import com.huawei.hms.ads.HwAds;
import com.lanmevik.huaweisdk.ui.load.Launch2Activity;
import com.lanmevik.huaweisdk.ui.load.LoadActivity;
import com.lanmevik.huaweisdk.ui.login.LoginActivity;
import com.lanmevik.huaweisdk.ui.splash.SplashActivity;
import com.lanmevik.huaweisdk.ui.unity.UnityActivity;
import com.lanmevik.huaweisdk.ui.unity.UnityBaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

/** Jobs 1 to 5: app start, consent, splash ad, loading screen and login hand-off. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    /**
     * Runs after every test whatever the order JUnit chooses, so a failLoads value left by one
     * test cannot make another test's ads fail.
     */
    @After
    public void letAdsLoad() {
        HwAds.failLoads(0);
    }

    @Test
    public void webViewGetsTheProcessNameAsSuffixOutsideTheMainProcess() throws Exception {
        // A name with a ":remote" suffix is not the main package's process; onCreate is called
        // again so the app's start-up runs under that name.
        ShadowApplication.setProcessName("com.lanmevik.huaweisdk:remote");
        RuntimeEnvironment.getApplication().onCreate();
        // getDataDirectorySuffix is not public, so it is looked up by reflection and opened with
        // setAccessible; the whole process name is expected as the suffix.
        Method suffix = Class.forName("android.webkit.WebViewFactory").getDeclaredMethod("getDataDirectorySuffix");
        suffix.setAccessible(true);
        assertEquals("com.lanmevik.huaweisdk:remote", suffix.invoke(null));
    }

    @Test
    public void cancellingConsentClosesAndAStoredConsentSkipsThePopup() {
        SPUtils.getInstance().clear();
        Launch2Activity launch = Robolectric.setupActivity(Launch2Activity.class);
        // The consent popup is posted, so the looper must idle before it can be found.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btnCancel).performClick();
        assertTrue(launch.isFinishing());
        // Cancel finishes the screen without starting any other activity.
        assertNull(shadowOf(launch).getNextStartedActivity());

        // With consent stored beforehand, setupActivity alone leads to SplashActivity, with no
        // popup or looper idle needed.
        SPUtils.getInstance().put("agreeNeverTip", true);
        Launch2Activity again = Robolectric.setupActivity(Launch2Activity.class);
        assertEquals(SplashActivity.class, classOf(shadowOf(again).getNextStartedActivity()));
    }

    @Test
    public void splashMovesOnOnceOnFailureTimeoutOrRestart() {
        // With failLoads(3), the splash is expected to reach LoadActivity during setup itself.
        HwAds.failLoads(3);
        SplashActivity failed = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(LoadActivity.class, classOf(shadowOf(failed).getNextStartedActivity()));
        // Five seconds of looper time let the splash timeout run; the null after that shows the
        // timeout does not start LoadActivity a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(failed).getNextStartedActivity());

        HwAds.failLoads(0);
        // Here ads load and the window gets focus, so the splash waits; after five seconds the
        // timeout moves it on.
        SplashActivity waiting = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(LoadActivity.class, classOf(shadowOf(waiting).getNextStartedActivity()));
        ((ViewGroup) waiting.findViewById(R.id.splash_ad_view)).getChildAt(1).performClick();
        // Skipping (the ad view's second child) after the timeout has already moved on starts
        // nothing more.
        assertNull(shadowOf(waiting).getNextStartedActivity());

        ActivityController<SplashActivity> opened = Robolectric.buildActivity(SplashActivity.class).setup();
        // While stopped, the splash does not move on even when the timeout passes.
        opened.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(opened.get()).getNextStartedActivity());
        // The restart is what makes the held-back move to LoadActivity happen.
        opened.restart();
        assertEquals(LoadActivity.class, classOf(shadowOf(opened.get()).getNextStartedActivity()));
    }

    @Test
    public void loadingScreenShowsTheSplashImageAndGoesOnAfterADenial() throws Exception {
        LoadActivity load = Robolectric.setupActivity(LoadActivity.class);
        // The window must carry FLAG_FULLSCREEN, tested as a bit so other flags don't matter.
        assertTrue((load.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup content = load.findViewById(android.R.id.content);
        // Relies on the layout: the first child of content is a RelativeLayout whose first child
        // is the splash image.
        ImageView splash = (ImageView) ((RelativeLayout) content.getChildAt(0)).getChildAt(0);
        assertNotNull(splash.getDrawable());

        // The loading screen starts a separate activity to ask for permissions; none are granted
        // in this test.
        Activity request = TestSupport.startedActivity(load);
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        // Every requested permission is answered with PERMISSION_DENIED, with an array of the same
        // length as the request.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限", TestSupport.lastToast());
        // Even after the denial and its toast, three seconds of looper time still lead on to
        // LoginActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class, classOf(shadowOf(load).getNextStartedActivity()));
    }

    @Test
    public void signInResultStoresTheAccountAndForwardsAndAFailureStays() {
        SPUtils.getInstance().clear();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // On setup, LoginActivity forwards to UnityActivity straight away, before any sign-in
        // result.
        assertEquals(UnityActivity.class, classOf(shadowOf(login).getNextStartedActivity()));

        // A cancelled result with null data shows the failure toast and does not crash.
        shadowOf(login).callOnActivityResult(LoginActivity.REQUEST_SIGN_IN_LOGIN, Activity.RESULT_CANCELED, null);
        assertEquals("登录失败：sign in cancelled", TestSupport.lastToast());
        // A cancel on the other request code starts nothing and leaves "isLogin" false.
        shadowOf(login).callOnActivityResult(LoginActivity.REQUEST_SIGN_IN_LOGIN_CODE, Activity.RESULT_CANCELED, new Intent());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SPUtils.getInstance().getBoolean("isLogin"));

        // A successful result with a "uid" extra stores it in prefs and in the static
        // UnityBaseActivity.UserId, sets "isLogin" and forwards again.
        shadowOf(login).callOnActivityResult(LoginActivity.REQUEST_SIGN_IN_LOGIN, Activity.RESULT_OK,
                new Intent().putExtra("uid", "uid-42"));
        assertEquals(UnityActivity.class, classOf(shadowOf(login).getNextStartedActivity()));
        assertEquals("uid-42", SPUtils.getInstance().getString("UserId"));
        assertEquals("uid-42", UnityBaseActivity.UserId);
        assertTrue(SPUtils.getInstance().getBoolean("isLogin"));
    }
}
