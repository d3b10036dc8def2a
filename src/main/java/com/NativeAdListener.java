/*
 * The default native-ad callback only logs at debug level; subclasses override onAdLoaded to show
 * the ad.
 */
package com;

import android.util.Log;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Hears that a native ad has loaded; subclasses show it. */
public class NativeAdListener {
    public void onAdLoaded(UnifiedNativeAd nativeAd) {
        Log.d("NativeAdListener", "native ad loaded");
    }
}
