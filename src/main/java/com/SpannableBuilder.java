/*
 * Keeps a selection, start and end, over its own text. span moves the selection, and each style
 * adds a new span over it, so several styles can stack on one part.
 */
package com;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.valrorio.tool.increase.volume.VBApp;

/**
 * Styled text built in a chain: from(text).span(part).size(sp).color(colorRes) styles the first
 * occurrence of part. The builder is itself the CharSequence to show.
 */
public final class SpannableBuilder extends SpannableStringBuilder {
    private int start;
    private int end;

    private SpannableBuilder(CharSequence text) {
        super(text);
        // Until span is called, the whole text is selected, from 0 to its length.
        end = length();
    }

    public static SpannableBuilder from(CharSequence text) {
        return new SpannableBuilder(text);
    }

    /** Selects the first occurrence of part; when it is absent, nothing is selected. */
    public SpannableBuilder span(String part) {
        // For "Level 80%", span("80") gives start 6 and end 8.
        start = toString().indexOf(part);
        end = start < 0 ? start : start + part.length();
        return this;
    }

    public SpannableBuilder size(int sp) {
        // true makes the value density-independent pixels.
        return apply(new AbsoluteSizeSpan(sp, true));
    }

    public SpannableBuilder color(int colorRes) {
        return apply(new ForegroundColorSpan(ContextCompat.getColor(VBApp.getInstance(), colorRes)));
    }

    private SpannableBuilder apply(Object what) {
        if (start >= 0) {
            // EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge unstyled.
            setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
