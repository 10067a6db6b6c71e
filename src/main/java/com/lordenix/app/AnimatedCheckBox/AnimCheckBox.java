/*
 * Draws a round check whose disc grows or shrinks when the state changes. setChecked records the
 * new state at once and runs a 200 ms ValueAnimator from the current fill toward 1 or 0. Each
 * frame stores fill and calls invalidate, and onDraw reads fill to size the disc and to decide
 * whether to draw the tick. isChecked therefore reports the new state while the disc is still
 * moving.
 */
package com.lordenix.app.AnimatedCheckBox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round check of the sound rows: an empty ring when clear, a filled disc with a tick when
 * checked. The disc grows or shrinks when the state changes.
 */
public class AnimCheckBox extends View {
    private static final int COLOR = Color.rgb(30, 136, 229);
    /**
     * One Paint serves the ring, the disc and the tick, so onDraw must reset its color and style
     * on each pass, because the tick leaves it white.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private float fill;

    public AnimCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // Starting from the current fill lets a reversal mid-animation continue from where the
        // disc is; for example, unchecking at fill 0.4 animates from 0.4 to 0.
        ValueAnimator animator = ValueAnimator.ofFloat(fill, checked ? 1f : 0f).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fill = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracting 2, half the stroke width of 4, keeps the ring inside the view; a 48 by 40
        // view gives a center of (24, 20) and a radius of 18.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) - 2;
        paint.setColor(COLOR);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, radius, paint);
        if (fill > 0) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, radius * fill, paint);
            paint.setColor(Color.WHITE);
            // With radius 18 the tick runs from (cx-9, cy) down to (cx-2.25, cy+6), then up to
            // (cx+9, cy-6); it is drawn full size whenever fill is above 0.
            canvas.drawLine(cx - radius / 2, cy, cx - radius / 8, cy + radius / 3, paint);
            canvas.drawLine(cx - radius / 8, cy + radius / 3, cx + radius / 2, cy - radius / 3, paint);
        }
    }
}
