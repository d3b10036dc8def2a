/*
 * A single-line TextView whose text is vertically centred and whose text size is reduced until one
 * line fits the height inside the padding. It refits whenever the height changes or the text
 * changes. The start point of each fit is the size read at construction, so a taller view can grow
 * the text back up to that size.
 */
package com.valrorio.tool.increase.volume.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class FitHeightTextView extends AppCompatTextView {
    /**
     * A copy of the view's paint, used only for measuring trial sizes so the drawn paint is
     * untouched.
     */
    private Paint measurePaint;
    /**
     * Pixel size at construction. Every fit starts from here.
     */
    private float originalTextSize;

    public FitHeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int gravity = getGravity();
        gravity |= Gravity.CENTER_VERTICAL;
        setGravity(gravity);

        setLines(1);

        measurePaint = new TextPaint();
        measurePaint.set(getPaint());
        originalTextSize = getTextSize();
    }

    private static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (h != oldh) {
            fitTextToHeight(h);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Before the first layout getHeight() is 0, so nothing is measured or changed then.
        fitTextToHeight(getHeight());
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    /**
     * Lower limit in pixels for the fitted size.
     */
    private float minTextSize = 3;

    /**
     * For example, from 40 px the sizes tried are 38, 36 and so on until descent minus ascent is
     * no more than the inner height. If the next size would be at or below 3, the result is 3.
     */
    private void fitTextToHeight(int height) {
        if (height > 0) {
            int internalHeight = height - getPaddingTop() - getPaddingBottom();

            // 逐步缩小字号，直到行高不超过可用高度
            float targetTextSize = originalTextSize;
            while (true) {
                measurePaint.setTextSize(targetTextSize);
                float lineHeight = measurePaint.descent() - measurePaint.ascent();
                if (lineHeight > internalHeight) {
                    targetTextSize -= 2;
                    if (targetTextSize <= minTextSize) {
                        targetTextSize = minTextSize;
                        break;
                    }
                } else {
                    break;
                }
            }
            // The fitted size is in pixels. It is converted to dp and set in dp units.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, pxToDp(getContext(), targetTextSize));
        }
    }
}
