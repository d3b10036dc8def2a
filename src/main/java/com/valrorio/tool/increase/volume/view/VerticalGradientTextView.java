/*
 * Builds a vertical gradient as tall as the view whenever its size changes and, on each draw, sets
 * it on the text paint or clears it depending on the flag, so toggling needs only a redraw.
 */
package com.valrorio.tool.increase.volume.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that, while its gradient is enabled, paints the text with a top-to-bottom gradient
 * instead of its text colour (the current song's row, an enabled action).
 */
public class VerticalGradientTextView extends AppCompatTextView {
    private static final int TOP_COLOR = 0xFFFFD54F;
    private static final int BOTTOM_COLOR = 0xFFFF6E40;
    private boolean gradientEnabled;
    /**
     * Null until the first size change gives the view a height; it spans from y 0 to that height.
     */
    private LinearGradient gradient;

    public VerticalGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGradientEnabled(boolean enabled) {
        gradientEnabled = enabled;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Built per size rather than per draw, so the colours stretch over the view's full height.
        gradient = new LinearGradient(0, 0, 0, h, TOP_COLOR, BOTTOM_COLOR, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cleared when disabled so the paint's normal text colour is used again.
        getPaint().setShader(gradientEnabled ? gradient : null);
        super.onDraw(canvas);
    }
}
