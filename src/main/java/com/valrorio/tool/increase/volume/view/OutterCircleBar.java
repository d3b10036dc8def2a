/*
 * Keeps an int progress and redraws whenever it is set; onDraw fits a square ring into the view,
 * draws the full 240-degree track in grey and, over it, the part that progress covers in blue with
 * round ends.
 */
package com.valrorio.tool.increase.volume.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring around a knob: a 0..100 progress is drawn as an arc over the needle's range, which runs
 * clockwise from 60 to 300 degrees past straight down.
 */
public class OutterCircleBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Not clamped here; 0 or less draws no arc.
     */
    private int progress;

    public OutterCircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0xFF3A3F4C);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF27C4F5);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float side = Math.min(getWidth(), getHeight());
        // The stroke is a sixteenth of the shorter side, e.g. 16 px on a 256 px view.
        float stroke = side / 16;
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        // Shrinks the oval by one stroke so half a stroke on each side stays inside: 256 px gives
        // a 240 px oval plus 8 px on each side.
        oval.set(0, 0, side - stroke, side - stroke);
        // Centres the square oval in a view that may be wider than it is tall.
        oval.offset((getWidth() - oval.width()) / 2, (getHeight() - oval.height()) / 2);
        // Canvas angles start at 3 o'clock, so straight down is 90 and the needle's 60 is 150.
        canvas.drawArc(oval, 150, 240, false, trackPaint);
        if (progress > 0) {
            // Example: progress 50 sweeps 120 degrees, from 150 to 270, which is straight up.
            canvas.drawArc(oval, 150, 240 * progress / 100f, false, arcPaint);
        }
    }
}
