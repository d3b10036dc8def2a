/*
 * Runs the same fallback chain for native ads: each attempt builds a new AdLoader for one unit id
 * with the same options, and only a failure moves on to the next index. AdLoader here is the
 * Google Mobile Ads class, because the single-type import shadows com.AdLoader from this package.
 */
package com;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;

/** Requests a native ad from the first id of a placement, then the second, then the third, until one serves. */
public final class NativeAdRequester {
    private NativeAdRequester() {
    }

    public static void load(Context context, AdUnitConfig adUnits, NativeAdOptions options, NativeAdListener listener) {
        load(context, adUnits.ids(), 0, options, listener);
    }

    private static void load(Context context, String[] ids, int index, NativeAdOptions options,
                             NativeAdListener listener) {
        // After the last failure the chain ends silently, and the listener is never called.
        if (index >= ids.length) {
            return;
        }
        // The method reference hands a served ad straight to the listener; only onAdFailedToLoad
        // is overridden, so other ad events are ignored.
        new AdLoader.Builder(context, ids[index])
                .forUnifiedNativeAd(listener::onAdLoaded)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        load(context, ids, index + 1, options, listener);
                    }
                })
                .withNativeAdOptions(options)
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
