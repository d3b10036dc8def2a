// Stand-in for Google Mobile Ads (play-services-ads 19.x, not served here). No ad is ever served:
// nothing here creates a UnifiedNativeAd.
package com.google.android.gms.ads.formats;

/** A loaded native ad: its texts, and destroy() once it is no longer shown. */
public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
