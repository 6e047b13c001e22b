// Replacement for EasyFloat 2.0.x (com.lzf.easyfloat, not served): one view in a system overlay
// window (needs the draw-over-apps permission), kept over every screen until dismiss().
package com.lzf.easyfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

/**
 * Shows one view in a system overlay window and removes any earlier one first; unlike EasyFloat,
 * which keeps several windows by tag, checks for and asks for the overlay permission, and honours
 * the show pattern, this stub keeps a single window, ignores the pattern and adds the view
 * straight away.
 */
public class EasyFloat {
    private static WindowManager windowManager;
    private static View floatView;
    private static OnFloatCallbacks floatCallbacks;

    public static Builder with(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static void dismiss() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
            floatCallbacks.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams(-2, -2,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        private View layout;
        private OnFloatCallbacks callbacks;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(View layout) {
            this.layout = layout;
            return this;
        }

        // ALL_TIME (the only pattern): shown in and out of the app
        public Builder setShowPattern(ShowPattern pattern) {
            return this;
        }

        /** Offsets grow right and down, whichever edge the window keeps to. */
        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            params.gravity = gravity;
            params.x = (gravity & Gravity.END) == Gravity.END ? -offsetX : offsetX;
            params.y = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? -offsetY : offsetY;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public void show() {
            dismiss();
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(layout, params);
            floatView = layout;
            floatCallbacks = callbacks;
            callbacks.createdResult(true, null, layout);
            callbacks.show(layout);
        }
    }
}
