package ui.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ero.magicvideo.videomaker.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import j4.c_2;
import j4.e_2;
import j4.f_2;
import j4.g_2;
import j4.i_2;
import j4.o_2;
import j4.u_2;

import java.util.ArrayList;
import java.util.Objects;

import m5.db_2;
import m5.dl2;
import m5.ek2;
import m5.fe;
import m5.fo2;
import m5.he;
import m5.il2;
import m5.lk2;
import m5.tn2;
import m5.un2;
import m5.xk2;
import m5.xl2;
import m5.y2_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds at most one loaded banner and one stored native ad. Showing either consumes it and starts
 * the next load. Ad unit ids are static and stay "NA" until loadAdUnitIds reads them.
 */
public class NativeAdManager {
    public static String videoAdUnitId = "NA";
    public static NativeAdManager instance;
    public x4.b_2 nativeAd;
    public i_2 adView;
    public i_2 displayedAdView;
    public boolean  adLoaded = false;
    public boolean  nativeAdLoaded = false;
    public static String bannerAdUnitId = "NA";
    public static String fbInterstitialId;
    public static String alInterstitialId;
    public static String interstitialAdUnitId = "NA";
    public static String nativeAdUnitId = "NA";
    public final Activity activity;
    public LinearLayout adContainer;

    /**
     * Returns early while a banner is loaded and not yet shown. adLoaded is set only by the
     * listener's y() override, so this keeps requesting until that runs.
     */
    public final void loadBannerAd(Activity activity) {
        if (adLoaded) {
            return;
        }

        adView = new i_2(activity);
        adView.setAdSize(g_2.l);
        adView.setAdUnitId(bannerAdUnitId);

        f_2 adRequest = new f_2(new f_2.a_2());

        adView.setAdListener(new c_2() {
            @Override
            public void s(o_2 adError) {
                // Ad failed to load
            }
            @Override
            public void y() {
                adLoaded = true;
            }
        });

        adView.a(adRequest);
    }
    // Load the Native Ad directly when the NativeAdManager is created
    public final void loadNativeAd(Activity activity) {
        if (nativeAdLoaded) {  // Check if the native ad is already loaded
            return;  // If already loaded, don't load again
        }

        // The static id is read at call time, so loadAdUnitIds must run first or the request uses
        // "NA".
        String adUnitId = nativeAdUnitId;
        o4.a_2.i(activity, "context cannot be null");
        xk2 clientFactory = il2.j.b;
        db_2 adapterCreator = new db_2();
        Objects.requireNonNull(clientFactory);
        xl2 loaderBuilder = (xl2) new dl2(clientFactory, activity, adUnitId, adapterCreator).b(activity, false);
        // Only stores the delivered ad; populateNativeAd renders it only while nativeAdLoaded is
        // true.
        x4.b_2.c_2 loadedListener = nativeAd1 -> {
            NativeAdManager.this.nativeAd = nativeAd1;
        };
        // Each builder step catches RemoteException on its own, so one failing call is logged and
        // the remaining steps still run.
        try {
            loaderBuilder.n5(new he(loadedListener));
        } catch (RemoteException e) {
            o4.a_2.h2("Failed to add google native ad listener", e);
        }
        u_2.a_2 videoOptionsBuilder = new u_2.a_2();
        videoOptionsBuilder.a = true;
        e_2 adLoader = null;
        u_2 videoOptions = new u_2(videoOptionsBuilder, null);
        m4.e_2.a_2 nativeOptionsBuilder = new m4.e_2.a_2();
        nativeOptionsBuilder.e = videoOptions;
        m4.e_2 nativeOptions = nativeOptionsBuilder.a();
        try {
            loaderBuilder.w3(new y2_2(nativeOptions));
        } catch (RemoteException e) {
            o4.a_2.h2("Failed to specify native ad options", e);
        }
        c_2 adListener = new c_2() {

        };
        try {
            loaderBuilder.A0(new ek2(adListener));
        } catch (RemoteException e) {
            o4.a_2.h2("Failed to set AdListener.", e);
        }
        try {
            adLoader = new e_2(activity, loaderBuilder.l4());
        } catch (RemoteException e) {
            o4.a_2.c2("Failed to build AdLoader.", e);
        }

        tn2 requestBuilder = new tn2();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        un2 adRequest = new un2(requestBuilder);
        try {
            adLoader.b.d1(lk2.a(adLoader.a, adRequest));
        } catch (RemoteException e) {
            o4.a_2.c2("Failed to load ad.", e);
        }
    }


    /**
     * Construction immediately starts both a banner and a native load, so ad unit ids should be
     * loaded before the first getInstance.
     */
    public NativeAdManager(Activity activity) {
        new ArrayList<>();
        this.activity = activity;
        loadBannerAd(activity);  // Load banner ad when the NativeAdManager is instantiated
        loadNativeAd(activity);
    }

    /**
     * Renders the stored native ad into the given container only when nativeAdLoaded is true, then
     * clears that flag.
     */
    public void populateNativeAd(Activity activity, ViewGroup adContainer, TextView adPlaceholder) {
        if (nativeAdLoaded) {
            // Hide placeholder
            if (adPlaceholder != null) adPlaceholder.setVisibility(View.GONE);
            x4.b_2 nativeAd1 = nativeAd;  // Get the loaded native ad
            adContainer.setVisibility(View.VISIBLE);  // Make sure the container is visible

            LayoutInflater inflater = LayoutInflater.from(activity);
            String advertiser = null;
            // With a null parent, the layout's root layout attributes are dropped and addView
            // gives the view the container's default layout params.
            View adView1 = inflater.inflate(R.layout.ads_nativ_admob_new, null);

            adContainer.removeAllViews();
            adContainer.addView(adView1);
            NativeAdView nativeAdView = adView1.findViewById(R.id.uadview);

            // Set up the views for the native ad
            nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
            nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
            nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
            nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
            nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

            // Populate the native ad data
            TextView headlineView = (TextView) nativeAdView.getHeadlineView();
            // The stored ad must be an fe; any other type throws ClassCastException here.
            fe adImpl = (fe) nativeAd1;
            Objects.requireNonNull(adImpl);
            String headline;
            // Each read on adImpl.a can throw RemoteException. A failure is logged and that field
            // is treated as null.
            try {
                headline = adImpl.a.a();
            } catch (RemoteException e) {
                o4.a_2.c2("", e);
                headline = null;
            }
            headlineView.setText(headline);

            MediaView mediaView = nativeAdView.getMediaView();

            fo2 mediaContent;
            try {
                if (adImpl.a.L1() != null) {
                    mediaContent = new fo2(adImpl.a.L1());
                } else {
                    mediaContent = null;
                }
            } catch (RemoteException e) {
                o4.a_2.c2("", e);
                mediaContent = null;
            }
            mediaView.setMediaContent(mediaContent);

            String body;
            try {
                body = adImpl.a.c();
            } catch (RemoteException e) {
                o4.a_2.c2("", e);
                body = null;
            }
            // A missing body uses INVISIBLE so the layout keeps its space; the icon below uses
            // GONE and collapses instead.
            if (body == null) {
                Objects.requireNonNull(nativeAdView.getBodyView()).setVisibility(View.INVISIBLE);
            } else {
                Objects.requireNonNull(nativeAdView.getBodyView()).setVisibility(View.VISIBLE);
                String bodyText;
                try {
                    bodyText = adImpl.a.c();
                } catch (RemoteException e) {
                    o4.a_2.c2("", e);
                    bodyText = null;
                }
                ((TextView) nativeAdView.getBodyView()).setText(bodyText);
            }

            String callToAction;
            try {
                callToAction = adImpl.a.d();
            } catch (RemoteException e) {
                o4.a_2.c2("", e);
                callToAction = null;
            }
            if (callToAction == null) {
                Objects.requireNonNull(nativeAdView.getCallToActionView()).setVisibility(View.INVISIBLE);
            } else {
                Objects.requireNonNull(nativeAdView.getCallToActionView()).setVisibility(View.VISIBLE);
                String callToActionText;
                try {
                    callToActionText = adImpl.a.d();
                } catch (RemoteException e) {
                    o4.a_2.c2("", e);
                    callToActionText = null;
                }
                ((TextView) nativeAdView.getCallToActionView()).setText(callToActionText);
            }

            // The icon is hidden with GONE when adImpl.c is null.
            if (adImpl.c == null) {
                Objects.requireNonNull(nativeAdView.getIconView()).setVisibility(View.GONE);
            } else {
                ((ImageView) Objects.requireNonNull(nativeAdView.getIconView())).setImageDrawable(adImpl.c.b);
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd1.a() == null) {
                Objects.requireNonNull(nativeAdView.getStarRatingView()).setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) Objects.requireNonNull(nativeAdView.getStarRatingView())).setRating(nativeAd1.a().floatValue());
                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            String advertiserName;
            try {
                advertiserName = adImpl.a.m();
            } catch (RemoteException e) {
                o4.a_2.c2("", e);
                advertiserName = null;
            }
            if (advertiserName == null) {
                nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                TextView advertiserView = (TextView) nativeAdView.getAdvertiserView();
                try {
                    advertiser = adImpl.a.m();
                } catch (RemoteException e) {
                    o4.a_2.c2("", e);
                }
                advertiserView.setText(advertiser);
                nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            nativeAdView.setNativeAd(nativeAd1);

            // Clearing the flag means one ad is rendered at most once. Later calls leave the
            // container as it is until the flag is true again.
            nativeAdLoaded = false;
        }
        // Load the next native ad
        loadNativeAd(activity);
    }
    /**
     * Parses the cached JSON under "responseString" in the "FXVIDEO" prefs. Ids change only when
     * "status" is 200, and they come from the first element of "result". Each missing key becomes
     * "NA". A missing or empty string fails parsing, which keeps the current ids.
     */
    public static void loadAdUnitIds(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("FXVIDEO", Context.MODE_PRIVATE);
            String responseString = preferences.getString("responseString", "");
            JSONObject jObj = new JSONObject(responseString);
            int i = jObj.getInt("status");
            if (200 == i) {
                JSONObject result = jObj.getJSONArray("result").getJSONObject(0);

                bannerAdUnitId = result.has("admob_banner") ? result.getString("admob_banner") : "NA";
                interstitialAdUnitId = result.has("admob_interstitial") ? result.getString("admob_interstitial") : "NA";
                nativeAdUnitId = result.has("admob_native") ? result.getString("admob_native") : "NA";
                videoAdUnitId = result.has("admob_video") ? result.getString("admob_video") : "NA";

                String fbBannerId = result.has("fb_banner") ? result.getString("fb_banner") : "NA";
                fbInterstitialId = result.has("fb_interstitial") ? result.getString("fb_interstitial") : "NA";
                String fbNativeId = result.has("fb_banner_native") ? result.getString("fb_banner_native") : "NA";
                String fbRewardedId = result.has("fb_video") ? result.getString("fb_video") : "NA";

                String alBannerId = result.has("al_banner") ? result.getString("al_banner") : "NA";
                alInterstitialId = result.has("al_interstitial") ? result.getString("al_interstitial") : "NA";

            }
        } catch (JSONException e) {
            // Invalid JSON: the current ad unit ids are kept
        } catch (Exception e) {
            // Any other failure: the current ad unit ids are kept
        }
    }
    // Singleton instance to avoid multiple instances
    public static NativeAdManager getInstance(Activity activity) {
        // Not synchronized. The Activity from the first call is kept for the instance's lifetime,
        // and later arguments are ignored.
        if (instance == null) {
            instance = new NativeAdManager(activity);
        }
        return instance;
    }
    /**
     * The previous container is emptied first because a View can have only one parent; addView
     * throws IllegalStateException otherwise. With a null container, the banner is still marked as
     * consumed.
     */
    public void showBannerAd(Activity activity, LinearLayout adContainer,TextView adPlaceholder) {
        if (adLoaded) {
            displayedAdView = adView;
            if (adPlaceholder != null) adPlaceholder.setVisibility(View.GONE);

            if(adContainer != null){
                if(this.adContainer != null){
                    this.adContainer.removeAllViews();
                }
                adContainer.removeAllViews();
                adContainer.addView(displayedAdView);
                this.adContainer = adContainer;
            }
            adLoaded = false;
        }

        // adLoaded is always false here, so this always creates a new adView. displayedAdView
        // keeps the one that was shown.
        loadBannerAd(activity);
    }
}
