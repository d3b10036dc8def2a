/*
 * Builds, in the constructor, a vertical column of three text views, a bold headline and call to
 * action around a plain body, padded by 8 dp. setNativeAd keeps the ad and copies its texts into
 * them; destroyNativeAd is the matching teardown, and nothing in this view releases the ad
 * otherwise, so its owner must call it.
 */
package com.valrorio.tool.increase.volume.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DisplayUtils;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Shows a native ad's headline, body and call to action; its views are built here in code. */
public class NativeAdTemplateView extends FrameLayout {
    private final TextView headlineView;
    private final TextView bodyView;
    private final TextView callToActionView;
    /**
     * The ad now shown, held so destroyNativeAd can release it; null before the first set and
     * after destroy.
     */
    private UnifiedNativeAd nativeAd;

    public NativeAdTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // 8 dp converted to pixels for the screen density, used on all four sides.
        int padding = DisplayUtils.dpToPx(context, 8f);
        column.setPadding(padding, padding, padding, padding);
        headlineView = new TextView(context);
        headlineView.setTypeface(Typeface.DEFAULT_BOLD);
        bodyView = new TextView(context);
        callToActionView = new TextView(context);
        callToActionView.setTypeface(Typeface.DEFAULT_BOLD);
        column.addView(headlineView);
        column.addView(bodyView);
        column.addView(callToActionView);
        addView(column);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // An ad set earlier is replaced without being destroyed here; destroyNativeAd releases it
        // if called first.
        this.nativeAd = nativeAd;
        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
    }

    /** Releases the ad shown, if any, and clears its texts. */
    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        // The texts are cleared even when no ad was set, so the view is blank afterwards.
        headlineView.setText(null);
        bodyView.setText(null);
        callToActionView.setText(null);
    }
}
