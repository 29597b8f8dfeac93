/*
 * Keeps one shared InterstitialAdManager that loads interstitial ads through the Mobile Ads SDK,
 * using the interstitial ad unit id held statically in NativeAdManager. loadInterstitialAd clears
 * the held ad and starts an asynchronous load. Its InterstitialLoadCallback writes the result back
 * into interstitialAd, and isAdReady reports on that field.
 */
package ui.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Collections;

public class InterstitialAdManager {

    public Context context;
    public static InterstitialAdManager instance;
    public InterstitialAd interstitialAd;

    public void loadInterstitialAd(Context context) {
        this.context = context;
        // Cleared first, so isAdReady returns false until the callback delivers the new ad, even
        // if an older ad was held.
        interstitialAd = null;

        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Collections.singletonList("B3EEABB8EE11C2BE770B684D95219ECB")).build());
        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnitId = NativeAdManager.interstitialAdUnitId;
        InterstitialLoadCallback loadCallback = new InterstitialLoadCallback(this);

        InterstitialAd.load(context, adUnitId, adRequest, loadCallback);
    }

    public InterstitialAdManager(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    /**
     * Not synchronized. Only the first Activity's application context is kept; later arguments are
     * ignored.
     */
    public static InterstitialAdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new InterstitialAdManager(activity);
        }
        return instance;
    }

    /**
     * Each false result also starts a new load, so readiness is found on a later call rather than
     * waited for here.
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
