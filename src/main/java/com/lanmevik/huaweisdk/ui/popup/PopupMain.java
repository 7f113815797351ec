/*
 * Popup inflated from float_main; FloatManager finds its btnMoreGame, btnInputKey and btnShare
 * buttons and attaches their handlers.
 */
package com.lanmevik.huaweisdk.ui.popup;

import android.content.Context;
import android.view.View;

import com.lanmevik.huaweisdk.R;

import razerdp.basepopup.BasePopupWindow;

public class PopupMain extends BasePopupWindow {
    public PopupMain(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.float_main);
    }
}
