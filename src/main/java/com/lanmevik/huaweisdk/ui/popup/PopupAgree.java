/*
 * Consent popup that loads a privacy policy page in an AgentWeb view inside llyWebView and reports
 * the user's choice through Callback. Cancel dismisses and then calls onCancel; Agree stores the
 * never-tip checkbox under "agreeNeverTip" and calls onAgree without dismissing, leaving that to
 * the host.
 */
package com.lanmevik.huaweisdk.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.lanmevik.huaweisdk.R;
import com.just.agentweb.AgentWeb;

import razerdp.basepopup.BasePopupWindow;

public class PopupAgree extends BasePopupWindow {
    private AgentWeb agentWeb;
    private CheckBox cbNeverTip;
    private Callback callback;

    public interface Callback {
        void onCancel();

        void onAgree();
    }

    public PopupAgree(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        // The user has to press Cancel or Agree; tapping outside does nothing.
        setOutSideDismiss(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.float_agree);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);

        // Must run after the content view exists, so the lookup lives here and not in the
        // constructor.
        cbNeverTip = findViewById(R.id.cbNeverTip);

        initWebView();
        // However the popup is dismissed, its privacy page goes with it.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                agentWeb.getWebLifeCycle().onDestroy();
            }
        });

        findViewById(R.id.btnCancel).setOnClickListener(view -> {
            dismiss();
            callback.onCancel();
        });
        findViewById(R.id.btnCommit).setOnClickListener(view -> {
            // Written on every agree, so an unchecked box stores false and the popup shows again
            // on the next launch.
            SPUtils.getInstance().put("agreeNeverTip",cbNeverTip.isChecked());
            callback.onAgree();
        });
    }

    private void initWebView() {
        // Built here because it needs llyWebView from the inflated layout; the page fills that
        // container.
        agentWeb = AgentWeb.with(getContext())
                .setAgentWebParent(findViewById(R.id.llyWebView),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go("https://server.example:8091/apk/ads/10126/1005/PrivacyPolicy.html");

        agentWeb.getAgentWebSettings().getWebSettings().setSupportZoom(false);
        agentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(false);
        agentWeb.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false);
        // Fixes text at 100 percent so the page layout does not grow with the system font scale.
        agentWeb.getAgentWebSettings().getWebSettings().setTextZoom(100);
        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
    }
}
