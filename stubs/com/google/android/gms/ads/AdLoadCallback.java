// Stand-in for Google Mobile Ads (play-services-ads) `com.google.android.gms.ads.AdLoadCallback`: result of a full-screen ad load.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
