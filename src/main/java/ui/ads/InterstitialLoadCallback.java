/*
 * Carries the result of one interstitial load back to the InterstitialAdManager that asked for it,
 * by writing that manager's interstitialAd field, which isAdReady then reads.
 */
package ui.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * onAdLoaded stores the delivered ad; onAdFailedToLoad clears it, so isAdReady keeps returning
 * false.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    /**
     * Final, so each callback only ever writes to the manager it was created with.
     */
    public final InterstitialAdManager manager;

    public InterstitialLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        manager.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        manager.interstitialAd = null;
    }
}
