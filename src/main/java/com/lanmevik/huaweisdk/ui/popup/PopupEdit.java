/*
 * Popup inflated from float_edit; FloatManager finds its etKey, btnCancel and btnCommit views and
 * wires their behaviour.
 */
package com.lanmevik.huaweisdk.ui.popup;

import android.content.Context;
import android.view.View;

import com.lanmevik.huaweisdk.R;

import razerdp.basepopup.BasePopupWindow;

public class PopupEdit extends BasePopupWindow {
    public PopupEdit(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.float_edit);
    }
}
