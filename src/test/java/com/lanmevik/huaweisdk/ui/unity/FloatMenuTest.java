/*
 * Checks the floating icon on the game screen and the menu it opens: more games, share, and
 * VIP-key redemption against the server. openMenu clicks the icon, checks it is hidden, and
 * returns the newest popup, so each step reopens the menu from the icon. The key popup stays open
 * after an empty or refused key and closes only on success. The answers come from another thread,
 * so the test waits on the toast text.
 */
package com.lanmevik.huaweisdk.ui.unity;

import static com.lanmevik.huaweisdk.TestSupport.lastToast;
import static com.lanmevik.huaweisdk.TestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lanmevik.huaweisdk.R;
import com.lanmevik.huaweisdk.TestSupport;
import com.lanmevik.huaweisdk.ui.WebViewActivity;
import com.lanmevik.huaweisdk.ui.popup.FloatManager;
import com.lzf.easyfloat.EasyFloat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 13: the floating icon, its menu, and VIP-key redemption on the server in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Opening the menu hides the icon with GONE; the test relies on the menu being the newest
     * popup.
     */
    private static PopupWindow openMenu(View icon) {
        icon.performClick();
        assertEquals(View.GONE, icon.getVisibility());
        return latestPopup();
    }

    @Test
    public void floatingMenuOpensMoreGamesShareAndRedeemsAKey() throws Exception {
        UnityActivity game = startGame().get();
        View icon = EasyFloat.getFloatView(game);
        // Calling showFloat again must keep the same icon and not add a second one.
        new FloatManager(game).showFloat();
        assertEquals(icon, EasyFloat.getFloatView(game));

        PopupWindow menu = openMenu(icon);
        assertTrue(menu.isShowing());
        menu.dismiss();
        // Dismissing the menu brings the icon back.
        assertEquals(View.VISIBLE, icon.getVisibility());

        // Share only shows a toast, and the icon comes back afterwards.
        openMenu(icon).getContentView().findViewById(R.id.btnShare).performClick();
        assertEquals("敬请期待...", lastToast());
        assertEquals(View.VISIBLE, icon.getVisibility());

        openMenu(icon).getContentView().findViewById(R.id.btnMoreGame).performClick();
        Intent web = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The more-games page is opened in WebViewActivity under the Config server address.
        assertEquals("https://server.example:8091/apk/ads/10126/1005/more.html", web.getStringExtra("url"));

        openMenu(icon).getContentView().findViewById(R.id.btnInputKey).performClick();
        PopupWindow edit = latestPopup();
        // Cancel closes the key popup.
        edit.getContentView().findViewById(R.id.btnCancel).performClick();
        assertFalse(edit.isShowing());

        openMenu(icon).getContentView().findViewById(R.id.btnInputKey).performClick();
        edit = latestPopup();
        View key = edit.getContentView();
        // With the key field empty, commit sends nothing: the popup stays and no progress dialog
        // appears.
        key.findViewById(R.id.btnCommit).performClick();
        assertTrue(edit.isShowing());
        assertEquals(null, ShadowDialog.getLatestDialog());

        ((EditText) key.findViewById(R.id.etKey)).setText("VIP-OTHER");
        key.findViewById(R.id.btnCommit).performClick();
        // A filled key shows a progress dialog while the request runs.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // A refused key gives the failure toast and closes the progress dialog, but leaves the
        // popup open for another try.
        TestSupport.idleUntil(() -> "兑换失败".equals(lastToast()));
        assertFalse(progress.isShowing());
        assertTrue(edit.isShowing());

        ((EditText) key.findViewById(R.id.etKey)).setText("VIP-10126-0001");
        // An accepted key gives the success toast and closes the key popup.
        key.findViewById(R.id.btnCommit).performClick();
        TestSupport.idleUntil(() -> "兑换成功".equals(lastToast()));
        assertFalse(edit.isShowing());
    }
}
