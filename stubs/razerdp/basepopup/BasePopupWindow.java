// Stand-in for BasePopup 2.x (the registry serves only 3.x, which lacks onCreateContentView): a
// PopupWindow over the activity whose content comes from onCreateContentView.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    public enum GravityMode {
        ALIGN_TO_ANCHOR_SIDE
    }

    public static abstract class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    private final Activity context;
    private final PopupWindow popupWindow;
    private final View contentView;
    private int gravity = Gravity.CENTER;

    public BasePopupWindow(Context context) {
        // A context that is not itself an Activity throws ClassCastException here, while BasePopup
        // unwraps a ContextWrapper to find its activity.
        this.context = (Activity) context;
        contentView = onCreateContentView();
        ViewGroup.LayoutParams size = contentView.getLayoutParams();
        // No background is set here, so nothing behind the popup is dimmed, unlike BasePopup,
        // which draws a semi-transparent dark background by default.
        popupWindow = new PopupWindow(contentView, size.width, size.height, true);
        setOutSideDismiss(true);
        onViewCreated(contentView);
    }

    public abstract View onCreateContentView();

    public void onViewCreated(View contentView) {
    }

    /** Inflated against a parent so the popup takes the size that the layout's root declares. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public Activity getContext() {
        return context;
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    /** The popup keeps its focus for typing either way; without dismiss, outside taps are swallowed. */
    public BasePopupWindow setOutSideDismiss(boolean dismiss) {
        popupWindow.setOutsideTouchable(dismiss);
        popupWindow.setTouchInterceptor((view, event) -> !dismiss
                && (event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_DOWN
                && (event.getX() < 0 || event.getY() < 0 || event.getX() >= view.getWidth() || event.getY() >= view.getHeight())));
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(color));
        return this;
    }

    public BasePopupWindow setAdjustInputMethod(boolean adjust) {
        popupWindow.setInputMethodMode(adjust ? PopupWindow.INPUT_METHOD_NEEDED
                : PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        popupWindow.setSoftInputMode(adjust ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        popupWindow.update();
        return this;
    }

    /** ALIGN_TO_ANCHOR_SIDE lines the popup's edges up with the anchor's sides that gravity names. */
    public BasePopupWindow setPopupGravity(GravityMode mode, int gravity) {
        this.gravity = gravity;
        return this;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    /** Centred in the activity's window, once that window is attached. */
    public void showPopupWindow() {
        View window = context.getWindow().getDecorView();
        if (window.getWindowToken() == null) {
            window.post(this::showPopupWindow);
            return;
        }
        popupWindow.showAtLocation(window, Gravity.CENTER, 0, 0);
    }

    public void showPopupWindow(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int absolute = Gravity.getAbsoluteGravity(gravity, anchor.getLayoutDirection());
        if ((absolute & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            location[0] += anchor.getWidth() - contentView.getMeasuredWidth();
        }
        if ((absolute & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            location[1] += anchor.getHeight() - contentView.getMeasuredHeight();
        }
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, location[0], location[1]);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
