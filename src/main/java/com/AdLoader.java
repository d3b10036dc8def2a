/*
 * Loads an interstitial ad by walking the placement's ad unit ids. loadInterstitial starts at
 * index 0, and each failed load calls load again with the next index until one unit serves or the
 * ids run out. The served ad goes to the caller's listener. After the ad is closed, the same
 * InterstitialAd requests a new ad from the unit that served, so onAdLoaded can fire again with
 * the same object.
 */
package com;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** Loads interstitial ads: first id of the placement, then the second, then the third, until one serves. */
public final class AdLoader {
    private AdLoader() {
    }

    public static void loadInterstitial(Context context, AdUnitConfig adUnits, InterstitialAdListener listener) {
        load(context, adUnits.ids(), 0, listener);
    }

    private static void load(Context context, String[] ids, int index, InterstitialAdListener listener) {
        // Past the last id the chain just ends, and the listener hears nothing when all units
        // fail.
        if (index >= ids.length) {
            return;
        }
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(ids[index]);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded(interstitialAd);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The retry recurses from the callback instead of looping, because a load's
                // outcome only arrives asynchronously; with three ids, at most three requests are
                // made per call.
                load(context, ids, index + 1, listener);
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
                // A shown ad is used up; the next one loads for the next show.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
