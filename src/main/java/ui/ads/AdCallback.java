package ui.ads;

/**
 * Continues the interrupted action once an interstitial is over (InterstitialAdManager.showAd).
 */
public interface AdCallback {
    void onAdFinished();
}
