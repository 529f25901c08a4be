/*
 * Wraps a PopupWindow built through a chained Builder that collects the activity, content view,
 * size and touch flags. build passes the Builder to the private constructor. The constructor
 * creates the window with a transparent background and a dismiss listener that sets the activity
 * window's alpha back to 1. showAtLocation anchors to the activity's decor view, and dismiss
 * closes the window, which runs that reset.
 */
package com.quavizo.app.core.view.transaction.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup over the page, dimming the window behind it while it shows.
 */
public class PopupDialog {
    private final Activity activity;
    private final PopupWindow window;

    private PopupDialog(Builder builder) {
        activity = builder.activity;
        // Width and height stay 0 unless setSize was called. The focusable true given here is
        // replaced by the setFocusable call below.
        window = new PopupWindow(builder.contentView, builder.width, builder.height, true);
        // A non-null background lets outside touches dismiss the window on older Android versions,
        // and transparent keeps the content view's own look.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(builder.outsideTouchable);
        // Focusable when either flag is set, so cancelable alone still lets the back key dismiss
        // it. With both false the window takes no focus.
        window.setFocusable(builder.cancelable || builder.outsideTouchable);
        window.setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    /** Dims the window behind the popup: 1 is clear, 0 is dark. */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Applies to the whole activity window: 0.5f halves its opacity and 1f restores it.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /** Shows over the activity's window; the view handed in need not be attached to one yet. */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(activity.getWindow().getDecorView(), gravity, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }

    public static class Builder {
        private final Activity activity;
        private View contentView;
        private boolean cancelable;
        private boolean outsideTouchable;
        private int width;
        private int height;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupDialog build() {
            return new PopupDialog(this);
        }
    }
}
