/*
 * Checks WebViewActivity: the privacy page opened from the game, back navigation and life-cycle
 * calls reaching the WebView, and downloads. The WebView is added at run time as the first child
 * of llyWebView, so it is looked up by position. The download test serves bytes from a local
 * HttpServer on a free port and waits with TestSupport.idleUntil, because progress and the end of
 * the download come from another thread. The server is stopped in finally so that a failed
 * assertion does not leave the port open.
 */
package com.lanmevik.huaweisdk.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.lanmevik.huaweisdk.R;
import com.lanmevik.huaweisdk.TestSupport;
import com.lanmevik.huaweisdk.ui.unity.UnityActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

/** Job 12: the privacy page and the web screen, with its history, life cycle and downloads. */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    /**
     * setup() runs create, start and resume with the given intent, so the page is loaded before
     * the test reads it.
     */
    private static ActivityController<WebViewActivity> open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    /**
     * A WebView added to llyWebView in any other position would break every test here.
     */
    private static WebView webView(WebViewActivity activity) {
        return (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.llyWebView)).getChildAt(0);
    }

    @Test
    public void privacyPageOpensInTheWebScreen() throws Exception {
        // startGame waits until the config has been fetched, so ShowPri runs with a config in
        // place.
        UnityActivity game = TestSupport.startGame().get();
        game.ShowPri();
        WebViewActivity web = open(shadowOf(game).getNextStartedActivity()).get();
        WebView page = webView(web);
        assertEquals("https://privacy.example:8091/apk/ads/10126/1005/PrivacyPolicy.html", shadowOf(page).getLastLoadedUrl());
        // The page is expected to have zoom off and text zoom left at 100 percent.
        assertFalse(page.getSettings().supportZoom());
        assertEquals(100, page.getSettings().getTextZoom());
    }

    @Test
    public void backGoesBackInTheHistoryFirstAndTheLifeCycleReachesThePage() throws Exception {
        UnityActivity game = TestSupport.startGame().get();
        // The game is the context, so the start intent is recorded on the game's shadow.
        WebViewActivity.start(game, "http://127.0.0.1/a.html");
        ActivityController<WebViewActivity> controller = open(shadowOf(game).getNextStartedActivity());
        WebViewActivity web = controller.get();
        WebView page = webView(web);
        shadowOf(page).pushEntryToHistory("http://127.0.0.1/a.html");
        // Two history entries let the first back press go back in the page, so it calls goBack
        // once and does not finish.
        shadowOf(page).pushEntryToHistory("http://127.0.0.1/b.html");
        web.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // With one entry left there is no earlier page, so back now finishes the screen.
        web.onBackPressed();
        assertTrue(web.isFinishing());

        // A file placed in the app's cache dir must be gone after destroy, so destroy clears that
        // directory and not only the WebView cache.
        File cached = new File(web.getCacheDir(), "page.html");
        Files.write(cached.toPath(), new byte[]{1});
        controller.pause();
        assertTrue(shadowOf(page).wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowOf(page).wasOnResumeCalled());
        // Pause, resume and destroy must each be passed on to the WebView.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(page).wasDestroyCalled());
        assertTrue(shadowOf(page).wasClearCacheCalled());
        assertFalse(cached.exists());
    }

    @Test
    public void downloadShowsProgressAndLeavesTheFileAndAFailureStillEnds() throws Exception {
        byte[] content = new byte[200_000];
        // A fixed seed makes the content the same on every run, so the saved file can be compared
        // byte for byte.
        new Random(7).nextBytes(content);
        // Port 0 makes the system pick a free port, bound to loopback only.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/file.bin", exchange -> {
            // The Content-Length header gives the total that progress is measured against.
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            WebViewActivity web = open(new Intent().putExtra("url", base + "/")).get();
            // The listener is called directly, as if the page had started the download, with the
            // served length.
            shadowOf(webView(web)).getDownloadListener().onDownloadStart(base + "/file.bin", "", null, null, content.length);
            TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertEquals("正在下载...", shadowOf(progress).getTitle().toString());
            TestSupport.idleUntil(() -> !progress.isShowing());
            assertEquals(100, progress.getProgress());
            // The first log under WebViewActivity.TAG is taken as the saved file's path, so an
            // earlier log under that tag would break this.
            String path = ShadowLog.getLogsForTag(WebViewActivity.TAG).get(0).msg;
            assertArrayEquals(content, Files.readAllBytes(new File(path).toPath()));

            // "/missing.bin" matches no context, so HttpServer answers 404; the content length
            // passed is 0.
            shadowOf(webView(web)).getDownloadListener().onDownloadStart(base + "/missing.bin", "", null, null, 0);
            // A new progress dialog must open and then close, or the wait times out; this checks
            // that a failed download still ends.
            TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != progress);
            ProgressDialog failing = (ProgressDialog) ShadowDialog.getLatestDialog();
            TestSupport.idleUntil(() -> !failing.isShowing());
        } finally {
            server.stop(0);
        }
    }
}
