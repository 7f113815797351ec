/*
 * Gates entry on a consent popup: when the stored agreeNeverTip flag is true it goes straight to
 * SplashActivity, otherwise it shows PopupAgree and either finishes on cancel or moves on when the
 * user agrees.
 */
package com.lanmevik.huaweisdk.ui.load;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.lanmevik.huaweisdk.ui.popup.PopupAgree;
import com.lanmevik.huaweisdk.ui.splash.SplashActivity;

public class Launch2Activity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        agree();
    }

    private void agree() {

        if (SPUtils.getInstance().getBoolean("agreeNeverTip"))
            jump();
        else {
            // PopupAgree saves its checkbox under agreeNeverTip before calling onAgree, so a
            // checked box skips this popup next launch.
            new PopupAgree(this, new PopupAgree.Callback() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onAgree() {
                    jump();
                }

            }).showPopupWindow();
        }
    }

    public void jump() {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
