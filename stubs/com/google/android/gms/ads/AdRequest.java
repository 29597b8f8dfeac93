// Stand-in for Google Mobile Ads (play-services-ads) `com.google.android.gms.ads.AdRequest`: an ad request; there is
// no ad server here, so every request ends in onAdFailedToLoad.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
