// Stand-in for Google Mobile Ads (play-services-ads 19.x, not served here). No ad is ever served:
// every load reports failure.
package com.google.android.gms.ads;

/** An ad request; it carries nothing here. */
public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
