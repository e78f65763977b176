// Stand-in for the EasyPopup library: a small builder around android.widget.PopupWindow
// (content from a layout, focus/outside-touch and background-dim switches, placement relative
// to an anchor view).
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class EasyPopup {

    private View contentView;
    private int width = -2;
    private int height = -2;
    private boolean focusAndOutsideEnable = true;
    private boolean dimEnable;
    private PopupWindow popupWindow;

    /** Dim layer put on the anchor's root view overlay while showing with dim on. */
    private final ColorDrawable dimDrawable = new ColorDrawable(Color.argb(128, 0, 0, 0));
    private View dimHost;

    /** A new, unbuilt popup. */
    public static EasyPopup create() {
        return new EasyPopup();
    }

    /** Sets the content: layoutId inflated, shown at width x height (-1 match parent, -2 wrap content). */
    public EasyPopup setContentView(Context context, int layoutId, int width, int height) {
        this.contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        this.width = width;
        this.height = height;
        return this;
    }

    /** Makes the popup focusable and dismissed by a touch outside it. */
    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        this.focusAndOutsideEnable = focusAndOutsideEnable;
        return this;
    }

    /** Dims the window behind the popup while it shows. */
    public EasyPopup setBackgroundDimEnable(boolean dimEnable) {
        this.dimEnable = dimEnable;
        return this;
    }

    /** Builds the PopupWindow from the content and the switches. */
    public EasyPopup apply() {
        if (contentView == null) throw new IllegalStateException("call setContentView first");
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                removeDim();
            }
        });
        return this;
    }

    /** Finds a view in the content by id. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    /**
     * Shows the popup relative to anchor, placed by a YGravity and an XGravity; x and y are added.
     */
    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity, int x, int y) {
        if (popupWindow == null) apply();
        View root = anchor.getRootView();
        contentView.measure(spec(width, root.getWidth()), spec(height, root.getHeight()));
        int w = width >= 0 ? width : contentView.getMeasuredWidth();
        int h = height >= 0 ? height : contentView.getMeasuredHeight();

        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        int aw = anchor.getWidth();
        int ah = anchor.getHeight();

        int top;
        switch (verticalGravity) {
            case YGravity.ABOVE: top = loc[1] - h; break;
            case YGravity.BELOW: top = loc[1] + ah; break;
            case YGravity.ALIGN_TOP: top = loc[1]; break;
            case YGravity.ALIGN_BOTTOM: top = loc[1] + ah - h; break;
            default: top = loc[1] + (ah - h) / 2; break;
        }
        int left;
        switch (horizontalGravity) {
            case XGravity.LEFT: left = loc[0] - w; break;
            case XGravity.RIGHT: left = loc[0] + aw; break;
            case XGravity.ALIGN_LEFT: left = loc[0]; break;
            case XGravity.ALIGN_RIGHT: left = loc[0] + aw - w; break;
            default: left = loc[0] + (aw - w) / 2; break;
        }

        if (popupWindow.isShowing()) {
            popupWindow.update(left + x, top + y, -1, -1);
        } else {
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, left + x, top + y);
            if (dimEnable) addDim(root);
        }
    }

    /** The content view. */
    public View getContentView() {
        return contentView;
    }

    /** Whether the popup is showing. */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /** Dismisses the popup. */
    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
        removeDim();
    }

    private static int spec(int size, int parentSize) {
        if (size >= 0) return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        if (parentSize <= 0) return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int mode = size == -1 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
        return View.MeasureSpec.makeMeasureSpec(parentSize, mode);
    }

    private void addDim(View root) {
        if (dimHost != null) return;
        dimDrawable.setBounds(0, 0, root.getWidth(), root.getHeight());
        root.getOverlay().add(dimDrawable);
        dimHost = root;
    }

    private void removeDim() {
        if (dimHost == null) return;
        dimHost.getOverlay().remove(dimDrawable);
        dimHost = null;
    }
}
