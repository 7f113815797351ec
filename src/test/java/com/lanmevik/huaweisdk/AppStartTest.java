/*
 * Drives one run from a cold start to the game screen, with each screen built from the intent its
 * predecessor recorded, so the steps only work in this order. Shared preferences are cleared and
 * permissions granted first, so the consent popup appears and the run does not stop at a
 * permission request. Main-looper idling takes the place of real waiting for posted work and
 * delays. The config server must already answer when the game screen starts, and the final
 * assertion checks that its values arrived.
 */
package com.lanmevik.huaweisdk;

import static com.lanmevik.huaweisdk.TestSupport.startedActivity;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.blankj.utilcode.util.SPUtils;
import com.lzf.easyfloat.EasyFloat;
import com.lanmevik.huaweisdk.ui.load.Launch2Activity;
import com.lanmevik.huaweisdk.ui.load.LoadActivity;
import com.lanmevik.huaweisdk.ui.login.LoginActivity;
import com.lanmevik.huaweisdk.ui.splash.SplashActivity;
import com.lanmevik.huaweisdk.ui.unity.UnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app as a person starts it: consent, splash ad, loading screen, login hand-off, game. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void consentLeadsThroughSplashLoadingAndLoginToTheGame() throws Exception {
        // The game's config request comes much later, but the server has to be up by then;
        // TestSupport ignores a second start in the same run.
        TestSupport.startConfigServer();
        // Without a stored "agreeNeverTip", Launch2Activity shows the consent popup instead of
        // going straight to the splash.
        SPUtils.getInstance().clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Launch2Activity launch = Robolectric.setupActivity(Launch2Activity.class);
        // The consent popup comes from posted work, so it exists only after the main looper has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        View consent = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WebView privacy = (WebView) ((ViewGroup) consent.findViewById(R.id.llyWebView)).getChildAt(0);
        assertEquals("https://server.example:8091/apk/ads/10126/1005/PrivacyPolicy.html", shadowOf(privacy).getLastLoadedUrl());
        // The height that the popup's layout gives the page (Robolectric's WebView, having no
        // Chromium behind it, never takes its frame).
        assertTrue(privacy.getMeasuredHeight() > 0);
        ((CheckBox) consent.findViewById(R.id.cbNeverTip)).setChecked(true);
        // The never-tip box was ticked first, and that is what makes the stored flag asserted on
        // the next line true.
        consent.findViewById(R.id.btnCommit).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("agreeNeverTip"));
        System.out.println("Consent given: " + launch.getLocalClassName() + " finished: " + launch.isFinishing());

        // startedActivity takes the intent that launch recorded; a second call on the same
        // activity would find none.
        SplashActivity splash = startedActivity(launch);
        System.out.println("Splash ad shown; skipping it");
        ((ViewGroup) splash.findViewById(R.id.splash_ad_view)).getChildAt(1).performClick();

        LoadActivity load = startedActivity(splash);
        System.out.println("Loading screen shown");
        // Three seconds of looper time let the loading screen's delay run out, so that it starts
        // LoginActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        LoginActivity login = startedActivity(load);
        UnityActivity game = startedActivity(login);
        // The float view appears only after the config answer comes back from another thread, so
        // the looper is pumped for up to 200 rounds of 25 ms.
        TestSupport.idleUntil(() -> EasyFloat.getFloatView(game) != null);
        System.out.println("Game screen shown with the server's config");
        // These are the server's values, not the ConfigModel defaults, which shows that the config
        // request succeeded.
        assertArrayEquals(new int[]{5000, 8, 30, 15}, game.GetCustomText());
    }
}
