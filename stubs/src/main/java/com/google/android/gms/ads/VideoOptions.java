// Stand-in for Google Mobile Ads (play-services-ads 19.x, not served here). No ad is ever served:
// options are accepted and have nothing to act on.
package com.google.android.gms.ads;

/** Video options of a native ad request. */
public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
