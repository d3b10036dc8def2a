/*
 * Loads a native ad for the given ad unit group by building options with videos starting muted and
 * the AdChoices icon in the top-right corner, then passing them with the app instance to
 * NativeAdRequester.
 */
package com;

import com.valrorio.tool.increase.volume.VBApp;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

public final class NativeAdLoader {
    public static void loadNativeAd(
            AdUnitConfig adUnits,
            NativeAdListener adListener
    ) {
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions options = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .build();

        NativeAdRequester.load(VBApp.getInstance(), adUnits, options, adListener);
    }
}
