package ui.ads;

import j4.o_2;

/**
 * b stores the delivered ad; a clears it, so isAdReady keeps returning false.
 */
public class InterstitialLoadCallback extends t4.b_2 {

    public final InterstitialAdManager manager;

    public InterstitialLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void b(Object loadedAd) {
        t4.a_2 interstitialAd = (t4.a_2) loadedAd;
        manager.interstitialAd = interstitialAd;
    }

    @Override
    public void a(o_2 loadAdError) {
        manager.interstitialAd = null;
    }
}
