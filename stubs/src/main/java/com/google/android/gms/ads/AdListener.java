// Stand-in for Google Mobile Ads (play-services-ads 19.x, not served here). No ad is ever served:
// every load reports failure.
package com.google.android.gms.ads;

/** Hears the life of an ad load; every callback does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
