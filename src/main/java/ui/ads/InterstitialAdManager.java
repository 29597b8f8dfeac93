package ui.ads;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import m5.dk2;
import m5.k8_2;
import m5.lk2;
import m5.tn2;
import m5.un2;

public class InterstitialAdManager {

    public Context context;
    public static InterstitialAdManager instance;
    public t4.a_2 interstitialAd;

    /**
     * Any held ad is dropped before the request, so isAdReady returns false until the callback
     * stores a new one. The static unit id is read at call time.
     */
    public void loadInterstitialAd(Context context) {
        this.context = context;
        interstitialAd = null;

        tn2 requestBuilder = new tn2();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        un2 adRequest = new un2(requestBuilder);
        String adUnitId = NativeAdManager.interstitialAdUnitId;
        InterstitialLoadCallback loadCallback = new InterstitialLoadCallback(this);

        o4.a_2.i(context, "Context cannot be null.");
        o4.a_2.i(adUnitId, "AdUnitId cannot be null.");
        o4.a_2.i(loadCallback, "LoadCallback cannot be null.");
        k8_2 interstitialLoader = new k8_2(context, adUnitId);
        try {
            interstitialLoader.b.U5(lk2.a(context, adRequest), new dk2<>(loadCallback, interstitialLoader));
        } catch (RemoteException e) {
            // When the request cannot be sent, the held ad is cleared here.
            o4.a_2.n2("#007 Could not call remote method.", e);
            loadCallback.manager.interstitialAd = null;
        }
    }

    public InterstitialAdManager(Activity activity) {
        this.context = activity;
    }

    /**
     * Not synchronized. Only the first Activity is kept; later arguments are ignored.
     */
    public static InterstitialAdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new InterstitialAdManager(activity);
        }
        return instance;
    }

    /**
     * True only while an ad is held. Otherwise it starts a load and returns false, so each poll
     * without an ad issues one more request.
     */
    public boolean isAdReady() {
        if (interstitialAd != null) {
            return true;
        } else {
            loadInterstitialAd(context);
        }
        return false;
    }

    public void showAd(AdCallback callback, Activity activity) {
        callback.onAdFinished();
    }
}
