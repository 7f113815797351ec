/*
 * Checks the game screen and the calls Unity makes on it: config, sign-in, banner, interaction and
 * video ads, player values, pause and resume, and update checks. Each test starts the screen
 * through TestSupport.startGame, which waits until the config has been fetched. Views are searched
 * from the window's decor view, so views added to the window outside the content view are found.
 * HwAds.failLoads and the update info published through AppUpdateClient are process-wide, so the
 * @After hook resets both. Ad delays are passed with main-looper time, but sign-in uses a real
 * sleep.
 */
package com.lanmevik.huaweisdk.ui.unity;

import static com.lanmevik.huaweisdk.TestSupport.logged;
import static com.lanmevik.huaweisdk.TestSupport.startGame;
import static com.lanmevik.huaweisdk.TestSupport.views;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.lanmevik.huaweisdk.R;
import com.lanmevik.huaweisdk.TestSupport;
import com.lanmevik.huaweisdk.http.ConfigApi;
import com.lanmevik.huaweisdk.http.ConfigModel;
import com.lanmevik.huaweisdk.huawei.UpgradeHelper;
import com.lanmevik.huaweisdk.util.Config;
import com.lanmevik.huaweisdk.util.RateUtil;
import com.lzf.easyfloat.EasyFloat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Jobs 6 to 11 and 14 to 17: the game screen and the calls that Unity makes on it. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * failLoads and the published update info are shared by every test, so both are put back after
     * each one.
     */
    @After
    public void reset() {
        HwAds.failLoads(0);
        AppUpdateClient.publish(null);
    }

    /**
     * The decor view is searched, not content, so views added to the window itself are found too.
     */
    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void gameStartUsesTheServerConfigAndSignsInTwoSecondsLater() throws Exception {
        UnityActivity game = startGame().get();
        assertArrayEquals(new int[]{5000, 8, 30, 15}, game.GetCustomText());
        // Start-up logs a player-session begin, and an update check that reports no upgrade.
        assertTrue(logged("GAMEBEGIN"));
        assertTrue(logged("onUpdateInfo status: " + AppUpdateClient.NO_UPGRADE_INFO));

        // The two-second delay is waited out in real time, and the looper is not idled before the
        // started intent is read.
        Thread.sleep(2200);
        Intent signIn = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals("com.huawei.hms.account.SIGN_IN", signIn.getAction());
        // A successful result with an "openId" extra should log that id.
        shadowOf(game).callOnActivityResult(UnityBaseActivity.REQUEST_SIGN_IN_LOGIN, Activity.RESULT_OK,
                new Intent().putExtra("uid", "uid-1").putExtra("openId", "open-1"));
        assertTrue(logged("登录OpenId=open-1"));
    }

    @Test
    public void configFallsBackToTheDefaultsWhenTheServerFails() throws Exception {
        String served = Config.URL_CONFIG;
        // Port 1 on loopback has nothing listening, so the config request fails; the static field
        // is restored in finally because other tests share it.
        Config.URL_CONFIG = "http://127.0.0.1:1/api/config";
        try {
            UnityActivity game = startGame().get();
            // After a failed request the defaults apply and no floating icon is shown.
            assertArrayEquals(new ConfigModel().customizeText, game.GetCustomText());
            assertNull(EasyFloat.getFloatView(game));
        } finally {
            Config.URL_CONFIG = served;
        }
        AtomicBoolean failed = new AtomicBoolean();
        // A direct call with an unknown app id must reach onFail; the result arrives on the
        // looper, so the test waits for the flag.
        ConfigApi.getAppConfig(RuntimeEnvironment.getApplication(), "99999", "1005", Config.VERSION,
                new ConfigApi.Listener() {
                    @Override
                    public void onFail() {
                        failed.set(true);
                    }

                    @Override
                    public void onSuccess(ConfigModel configModel) {
                    }
                });
        TestSupport.idleUntil(failed::get);
    }

    @Test
    public void rateGateNeverShowsAtZeroAndAlwaysAtHundred() {
        // nextInt(100) gives 0 to 99, so "< 0" is never true and "< 100" always is; 1000 rounds
        // check that every draw agrees.
        for (int i = 0; i < 1000; i++) {
            assertFalse(RateUtil.showAd(0));
            assertTrue(RateUtil.showAd(100));
        }
    }

    @Test
    public void bannerShowsInItsContainerAndReloadsThereAfterTheCoolDown() throws Exception {
        UnityActivity game = startGame().get();
        game.showBannerAD("BOTTOM");
        List<BannerView> banners = views(decor(game), BannerView.class);
        assertEquals(1, banners.size());
        FrameLayout container = (FrameLayout) banners.get(0).getParent();
        // Only the vertical bits of the container's gravity are compared, so a horizontal setting
        // doesn't matter.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);

        // The banner's second child closes it and removes it from the tree.
        banners.get(0).getChildAt(1).performClick();
        assertEquals(0, views(decor(game), BannerView.class).size());
        // During the cool-down a new banner request adds nothing, even with another position.
        game.showBannerAD("TOP");
        assertEquals(0, views(decor(game), BannerView.class).size());
        // After 29 seconds the container is still empty, and at 30 the banner is back, in the same
        // bottom container and not at the top that was asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(0, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, container.getChildCount());

        game.closeBanner();
        assertEquals(0, views(decor(game), BannerView.class).size());

        // A separate game instance shows a TOP banner at the top, so the position is honoured when
        // there is no cool-down.
        UnityActivity other = startGame().get();
        other.showBannerAD("TOP");
        View top = (View) views(decor(other), BannerView.class).get(0).getParent();
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) top.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
    }

    @Test
    public void failedOrDroppedBannerComesBackAfterTheCoolDown() throws Exception {
        UnityActivity game = startGame().get();
        HwAds.failLoads(3);
        game.showBannerAD("BOTTOM");
        HwAds.failLoads(0);
        // A failed load still adds the BannerView, but empty.
        assertEquals(0, views(decor(game), BannerView.class).get(0).getChildCount());
        // Thirty seconds later the same spot holds a loaded banner with two children, still at the
        // bottom.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        BannerView banner = views(decor(game), BannerView.class).get(0);
        assertEquals(2, banner.getChildCount());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);

        // A request while a banner is shown leaves none in the tree, and after 30 seconds a loaded
        // one returns.
        game.showBannerAD("TOP");
        assertEquals(0, views(decor(game), BannerView.class).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(2, views(decor(game), BannerView.class).get(0).getChildCount());
    }

    @Test
    public void interactionAdsAlternateTheInterstitialAndTheNativePopAd() throws Exception {
        UnityActivity game = startGame().get();
        // The calls alternate: the first shows an interstitial dialog.
        game.showInteractionAD(1, "level");
        Dialog interstitial = latestDialog();
        assertTrue(interstitial.isShowing());
        interstitial.dismiss();

        // The next call shows a native ad only after a delay; 300 ms of looper time is enough.
        game.showInteractionAD(1, "level");
        assertEquals(0, views(decor(game), NativeView.class).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        NativeView ad = views(decor(game), NativeView.class).get(0);
        // Title, source and call-to-action views are filled from the loaded native ad.
        assertEquals("Placeholder ad u44asfhqlh", ((TextView) ad.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("HUAWEI Ads stand-in", ((TextView) ad.findViewById(R.id.ad_source)).getText().toString());
        assertEquals("Open", ((TextView) ad.findViewById(R.id.ad_call_to_action)).getText().toString());
        // ivClose removes the native ad.
        ad.findViewById(R.id.ivClose).performClick();
        assertEquals(0, views(decor(game), NativeView.class).size());

        // The next interstitial is a new dialog, not the first one shown again.
        game.showInteractionAD(2, "level");
        assertNotSame(interstitial, latestDialog());
        latestDialog().dismiss();
        game.showInteractionAD(2, "level");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        NativeView second = views(decor(game), NativeView.class).get(0);
        // The NativeView's last child also closes the ad.
        second.getChildAt(second.getChildCount() - 1).performClick();
        assertEquals(0, views(decor(game), NativeView.class).size());
    }

    @Test
    public void finishedRewardVideoSendsTheRewardToUnityAndReloads() throws Exception {
        UnityActivity game = startGame().get();
        game.showRewardVideo(3, "chest");
        AlertDialog video = (AlertDialog) latestDialog();
        // The positive button stands for a finished video; Unity then receives "success" followed
        // by the id 3, and the dialog closes.
        video.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("AndroidCallUnity.AndroidSdkResult(success3)"));
        assertFalse(video.isShowing());

        // A new video has been loaded after the reward, so the next call shows a new dialog.
        game.showRewardVideo(3, "chest");
        assertNotSame(video, latestDialog());
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void fullVideoLoadsWhenNoneIsLoadedAndShowsTheLoadedOne() throws Exception {
        // Loads fail during start-up, so no full video is ready.
        HwAds.failLoads(3);
        UnityActivity game = startGame().get();
        HwAds.failLoads(0);
        // With none loaded, the first call only starts a load and shows nothing; the second shows
        // the loaded video.
        game.showFullRewardVideo();
        assertSame(null, latestDialog());
        game.showFullRewardVideo();
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void unityValuesToastAndLogout() throws Exception {
        SPUtils.getInstance().clear();
        UnityActivity game = startGame().get();
        // Without a stored UserId a default name is returned; after storing one, the next call
        // returns it, so it is read on each call.
        assertEquals("Player001", game.GetPlayer());
        SPUtils.getInstance().put("UserId", "uid-7");
        assertEquals("uid-7", game.GetPlayer());

        game.ShowToast("hello");
        // ShowToast posts its work, so the looper must idle before the toast exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        game.logout();
        AlertDialog dialog = (AlertDialog) latestDialog();
        // The logout dialog can't be cancelled; its negative button closes it and leaves the game
        // running.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void pauseEndsThePlayerSessionAndHidesTheBuoyAndResumeBringsThemBack() throws Exception {
        ActivityController<UnityActivity> controller = startGame();
        UnityActivity game = controller.get();
        assertTrue(Games.getBuoyClient(game).isShown());
        // The token after "GAMEBEGIN" in the last such log must come back in the "GAMEEND" log
        // written on pause.
        String begin = ShadowLog.getLogsForTag("PlayersClient").stream().filter(item -> item.msg.startsWith("GAMEBEGIN"))
                .reduce((first, last) -> last).get().msg.split(" ")[1];

        controller.pause();
        assertTrue(logged("GAMEEND " + begin));
        assertFalse(Games.getBuoyClient(game).isShown());
        controller.resume();
        // After several pause and resume rounds the buoy is shown again, and "JosAppsClient" has
        // logged only once.
        controller.pause().resume();
        assertTrue(Games.getBuoyClient(game).isShown());
        assertEquals(1, ShadowLog.getLogsForTag("JosAppsClient").size());
    }

    @Test
    public void updateDialogShowsOnlyWhenTheStoreHasAnUpdate() throws Exception {
        UnityActivity game = startGame().get();
        // With no update published, neither UpgradeHelper nor game.checkUpdate shows a dialog.
        new UpgradeHelper(game).checkUpdate();
        game.checkUpdate();
        assertSame(null, latestDialog());

        // Once an update is published, each check shows its own new dialog.
        AppUpdateClient.publish(new ApkUpgradeInfo());
        new UpgradeHelper(game).checkUpdate();
        Dialog first = latestDialog();
        assertTrue(first.isShowing());
        game.checkUpdate();
        assertNotSame(first, latestDialog());
        assertTrue(latestDialog().isShowing());
    }
}
