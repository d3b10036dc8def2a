/*
 * The default onAdClosed only logs at debug level, so subclasses must supply onAdLoaded and may
 * override onAdClosed.
 */
package com;

import android.util.Log;

import com.google.android.gms.ads.InterstitialAd;

/** Hears that an interstitial ad has loaded and, after it was shown, that it was closed. */
public abstract class InterstitialAdListener {
    public void onAdClosed() {
        Log.d("InterstitialAdListener", "interstitial ad closed");
    }

    public abstract void onAdLoaded(InterstitialAd interstitialAd);
}
