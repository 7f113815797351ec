/*
 * Shows a floating icon over the current activity via EasyFloat and manages the popups it opens.
 * Tapping the icon hides it and shows PopupMain anchored to it, and any dismissal of that menu
 * shows the icon again. Menu buttons dismiss the menu and then either report to the Callback for
 * more games or share, or open PopupEdit, whose non-empty text goes to Callback.onCommitKey. The
 * callback may be unset, so each call site checks it for null.
 */
package com.lanmevik.huaweisdk.ui.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;

import com.blankj.utilcode.util.StringUtils;
import com.lanmevik.huaweisdk.R;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;

import razerdp.basepopup.BasePopupWindow;

public class FloatManager {
    private Activity activity;
    private View floatView;
    private PopupMain popupMain;
    private Callback callback;

    public FloatManager(Activity activity) {
        this.activity = activity;
    }

    public void showFloat() {
        // An existing float view for this activity means the icon is already showing; returning
        // keeps it to one icon.
        floatView = EasyFloat.getFloatView(activity);
        if (floatView != null)
            return;

        EasyFloat.with(activity)
                .setLayout(R.layout.float_icon)
                .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                .setSidePattern(SidePattern.RESULT_SIDE)
                .setLocation(0, 50)
                .show();

        floatView = EasyFloat.getFloatView(activity);
        // Fetched again after show; if no view was created, no click handler is attached.
        if (floatView == null)
            return;

        floatView.setOnClickListener(view -> {
            EasyFloat.hide(activity);
            showPopup();
        });
    }

    private void showPopup() {
        // Built lazily and reused, so its listeners are attached only on the first tap.
        if (popupMain == null) {
            popupMain = new PopupMain(activity);

            popupMain.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                    GravityCompat.START | Gravity.TOP);

            // 0 is a fully transparent colour, so no dimmed backdrop is drawn behind the menu.
            popupMain.setBackgroundColor(0);

            popupMain.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    EasyFloat.show(activity);
                }
            });

            popupMain.findViewById(R.id.btnMoreGame).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupMain.dismiss();
                    if (callback != null)
                        callback.onClickMoreGame();
                }
            });

            popupMain.findViewById(R.id.btnInputKey).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupMain.dismiss();
                    showEdit();
                }
            });

            popupMain.findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupMain.dismiss();
                    if (callback != null)
                        callback.onClickShare();
                }
            });
        }
        popupMain.showPopupWindow(floatView);
    }

    private void showEdit() {
        // A new PopupEdit is created each time, unlike the cached menu, so the field starts empty.
        PopupEdit popupEdit = new PopupEdit(activity);
        popupEdit.setBackgroundColor(0);
        // Outside touches do not close it; only Cancel, or the callback using the popupEdit it
        // receives, dismisses it.
        popupEdit.setOutSideDismiss(false);
        popupEdit.showPopupWindow();
        popupEdit.setAdjustInputMethod(true);

        popupEdit.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupEdit.dismiss();
            }
        });

        popupEdit.findViewById(R.id.btnCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strKey = ((EditText) popupEdit.findViewById(R.id.etKey)).getText().toString();

                // Empty input is ignored and the popup stays open.
                if (StringUtils.isEmpty(strKey))
                    return;
                // Commit does not dismiss; the callback gets popupEdit so it can close it after
                // handling the key.
                if (callback != null)
                    callback.onCommitKey(popupEdit, strKey);
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onClickMoreGame();

        void onClickShare();


        void onCommitKey(PopupEdit popupEdit, String strKey);
    }
}
