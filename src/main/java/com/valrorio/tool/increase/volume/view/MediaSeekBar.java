/*
 * Keeps its own change listener on the bar and passes each event on to the one the app sets, so it
 * can stop a running animation before a touch is reported. animateProgress and
 * stopProgressAnimation share one ValueAnimator field, so at most one run is active; detaching
 * from the window stops it too.
 */
package com.valrorio.tool.increase.volume.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar that runs its progress forward over time while a song plays. A drag by the user stops
 * the run, so the position the user picks is the one reported.
 */
public class MediaSeekBar extends AppCompatSeekBar {

    private ValueAnimator animator;
    /**
     * The app's listener; while it is null, events are handled here only.
     */
    private OnSeekBarChangeListener listener;

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is called so the internal listener bypasses the override below, which only stores
        // the app's listener.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) listener.onProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                stopProgressAnimation();
                if (listener != null) listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(seekBar);
            }
        });
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // Replaces the app listener without touching the internal one registered in the
        // constructor.
        listener = l;
    }

    /** Moves the progress from {@code from} to {@code to} at an even pace over {@code durationMs}. */
    public void animateProgress(int from, int to, int durationMs) {
        // Cancels any earlier run first, so two animators never both set the progress.
        stopProgressAnimation();
        // A negative duration, for example a position past max, becomes 0 and the bar jumps
        // straight to the end value.
        animator = ValueAnimator.ofInt(from, to).setDuration(Math.max(durationMs, 0));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> setProgress((int) animation.getAnimatedValue()));
        animator.start();
    }

    public void stopProgressAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops updates to a view that is no longer attached.
        stopProgressAnimation();
        super.onDetachedFromWindow();
    }
}
