// Stand-in for Google Mobile Ads (play-services-ads) `com.google.android.gms.ads.AdListener`: ad events of a banner or ad loader.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
