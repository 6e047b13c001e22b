/*
 * Draws five five-pointed stars across the view's width and turns any touch into a whole rating
 * from 1 to 5. Every touch event of a gesture, down, move and up, recomputes the rating; the view
 * redraws and calls the listener only when the value changes. Stars whose index is below the
 * rating are filled in one color, the rest in another.
 */
package com.melnodex.peiwan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分：五颗星，点按或滑动到第几颗即为几星
 */
public class Star extends View {
    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Starts at 0, so no star is filled before the first touch; once touched it is always a whole
     * number from 1 to 5 despite the float type.
     */
    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public Star(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps x to a slot and clamps it: width 500, x 230 gives 230*5/500 = 2.3, truncated to 2,
        // plus 1, so 3 stars. x past either edge clamps to 1 or 5.
        float newRating = Math.max(1, Math.min(COUNT, (int) (event.getX() * COUNT / getWidth()) + 1));
        if (newRating != rating) {
            rating = newRating;
            invalidate();
            if (onRatingChangeListener != null) {
                onRatingChangeListener.onRatingChange(rating);
            }
        }
        // Returning true keeps this view receiving the move and up events of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each star gets a slot a fifth of the width wide; the radius is half the smaller of slot
        // width and view height, so stars fit both ways.
        float size = getWidth() / (float) COUNT;
        float r = Math.min(size, getHeight()) / 2;
        for (int i = 0; i < COUNT; i++) {
            path.reset();
            for (int k = 0; k < 10; k++) {
                // Ten points, 36 degrees apart from straight up: even k are tips at radius r, odd
                // k are inner corners at 0.4r.
                double a = Math.PI * k / 5 - Math.PI / 2;
                float len = k % 2 == 0 ? r : r * 0.4f;
                float x = size * i + size / 2 + (float) (len * Math.cos(a));
                float y = getHeight() / 2f + (float) (len * Math.sin(a));
                if (k == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            // Rating 3 fills stars 0, 1 and 2.
            paint.setColor(i < rating ? 0xFFFFB300 : 0xFFDDDDDD);
            canvas.drawPath(path, paint);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }
}
