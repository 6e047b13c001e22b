// Replacement for EasyFloat 2.0.x (com.lzf.easyfloat, not served): one draggable view in a system
// overlay window (needs the draw-over-apps permission), kept over every screen until dismiss().
package com.lzf.easyfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

public class EasyFloat {
    private static WindowManager windowManager;
    private static View floatView;
    private static OnFloatCallbacks floatCallbacks;

    public static Builder with(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static void dismiss() {
        if (floatView == null) {
            return;
        }
        windowManager.removeView(floatView);
        floatView = null;
        if (floatCallbacks != null) {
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

        // 只有 ALL_TIME：前后台都显示
        public Builder setShowPattern(ShowPattern pattern) {
            return this;
        }

        /** 偏移向右、向下为正，与贴靠的边无关 */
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
            floatCallbacks = callbacks;
            floatView = layout;
            windowManager.addView(layout, params);
            layout.setOnTouchListener(new View.OnTouchListener() {
                private float lastX, lastY;

                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    callbacks.touchEvent(v, e);
                    if (e.getAction() == MotionEvent.ACTION_MOVE) {
                        int sx = (params.gravity & Gravity.END) == Gravity.END ? -1 : 1;
                        int sy = (params.gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? -1 : 1;
                        params.x += sx * (int) (e.getRawX() - lastX);
                        params.y += sy * (int) (e.getRawY() - lastY);
                        windowManager.updateViewLayout(v, params);
                        callbacks.drag(v, e);
                    } else if (e.getAction() == MotionEvent.ACTION_UP) {
                        callbacks.dragEnd(v);
                    }
                    lastX = e.getRawX();
                    lastY = e.getRawY();
                    return true;
                }
            });
            callbacks.createdResult(true, null, layout);
            callbacks.show(layout);
        }
    }
}
