/*
 * Loads and shows a banner and a native ad through the Mobile Ads SDK, and holds the ad unit ids
 * that this class and InterstitialAdManager read. loadAdUnitIds fills those static ids from a JSON
 * response saved in shared preferences. Call it before the first getInstance, because the
 * constructor requests both ads at once with whatever ids are set then, "NA" by default. Each show
 * method renders the held ad only while its loaded flag is set, clears the flag, and then asks for
 * a replacement, so a loaded ad is placed at most once.
 */
package ui.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ero.magicvideo.videomaker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdManager {
    /**
     * These ids keep "NA" until loadAdUnitIds reads a response whose status is 200.
     * fbInterstitialId and alInterstitialId start null instead.
     */
    public static String videoAdUnitId = "NA";
    public static NativeAdManager instance;
    public NativeAd nativeAd;
    public AdView adView;
    /**
     * The banner last handed to a container. adView is replaced by the next load, so the two
     * fields can refer to different views.
     */
    public AdView displayedAdView;
    /**
     * adLoaded and nativeAdLoaded are set true from the SDK load callbacks and set false by
     * showBannerAd and populateNativeAd.
     */
    public boolean  adLoaded = false;
    public boolean  nativeAdLoaded = false;
    public static String bannerAdUnitId = "NA";
    public static String fbInterstitialId;
    public static String alInterstitialId;
    public static String interstitialAdUnitId = "NA";
    public static String nativeAdUnitId = "NA";
    public final Activity activity;
    /**
     * The container that last received a banner, kept so showBannerAd can empty it before filling
     * a different one.
     */
    public LinearLayout adContainer;

    /**
     * Returns early while a banner is loaded and not yet shown. adLoaded is set only by the
     * listener's onAdLoaded override, so this keeps requesting until that runs.
     */
    public final void loadBannerAd(Activity activity) {
        if (adLoaded) {
            return;
        }

        // Every call made while adLoaded is false builds a new AdView and overwrites adView, even
        // while an earlier request is still pending.
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerAdUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load
            }
            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }
        });

        adView.loadAd(adRequest);
    }
    // Load the Native Ad directly when the NativeAdManager is created
    public final void loadNativeAd(Activity activity) {
        if (nativeAdLoaded) {  // Check if the native ad is already loaded
            return;  // If already loaded, don't load again
        }

        String adUnitId = nativeAdUnitId;
        // The loader uses nativeAdUnitId as it stands at this moment, so ids changed later only
        // affect later loads.
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(activity, adUnitId);
        // Stores the delivered ad and marks it ready for populateNativeAd to render.
        NativeAd.OnNativeAdLoadedListener loadedListener = nativeAd1 -> {
            NativeAdManager.this.nativeAd = nativeAd1;
            NativeAdManager.this.nativeAdLoaded = true;
        };
        loaderBuilder.forNativeAd(loadedListener);
        // Video creatives in native ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions nativeOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        loaderBuilder.withNativeAdOptions(nativeOptions);
        AdListener adListener = new AdListener() {

        };
        loaderBuilder.withAdListener(adListener);
        AdLoader adLoader = loaderBuilder.build();

        // The request configuration is process-wide in the SDK, so it also applies to banner and
        // interstitial requests made after this point.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Collections.singletonList("B3EEABB8EE11C2BE770B684D95219ECB")).build());
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }


    /**
     * Holds the activity and starts both ad loads immediately, so the unit ids must already be set
     * when the first instance is built.
     */
    public NativeAdManager(Activity activity) {
        new ArrayList<>();
        this.activity = activity;
        loadBannerAd(activity);  // Load banner ad when the NativeAdManager is instantiated
        loadNativeAd(activity);
    }

    /**
     * When a native ad is held, this inflates the layout into adContainer, binds every asset view,
     * hands the ad to the NativeAdView and clears nativeAdLoaded. Whether or not anything was
     * shown, it then asks for the next ad. adContainer must be non-null whenever an ad is held,
     * and the layout must contain every id bound below.
     */
    public void populateNativeAd(Activity activity, ViewGroup adContainer, TextView adPlaceholder) {
        if (nativeAdLoaded) {
            // Hide placeholder
            if (adPlaceholder != null) adPlaceholder.setVisibility(View.GONE);
            NativeAd nativeAd1 = nativeAd;  // Get the loaded native ad
            adContainer.setVisibility(View.VISIBLE);  // Make sure the container is visible

            LayoutInflater inflater = LayoutInflater.from(activity);
            String advertiser = null;
            // Inflated with no parent, so the root's layout_ attributes are not applied. addView
            // then gives the root the container's default layout params.
            View adView1 = inflater.inflate(R.layout.ads_nativ_admob_new, null);

            // Emptying the container first leaves only this ad in it when the method is called
            // repeatedly.
            adContainer.removeAllViews();
            adContainer.addView(adView1);
            NativeAdView nativeAdView = adView1.findViewById(R.id.uadview);

            // Set up the views for the native ad
            nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
            // Each asset view is registered with the NativeAdView so the SDK can associate it with
            // the ad. The getters below return these same views.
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
            Objects.requireNonNull(nativeAd1);
            String headline = nativeAd1.getHeadline();
            headlineView.setText(headline);

            MediaView mediaView = nativeAdView.getMediaView();

            MediaContent mediaContent = nativeAd1.getMediaContent();
            mediaView.setMediaContent(mediaContent);

            String body = nativeAd1.getBody();
            // The body, call to action, star rating and advertiser views are made INVISIBLE when
            // the asset is missing, so they keep their space in the layout.
            if (body == null) {
                Objects.requireNonNull(nativeAdView.getBodyView()).setVisibility(View.INVISIBLE);
            } else {
                Objects.requireNonNull(nativeAdView.getBodyView()).setVisibility(View.VISIBLE);
                String bodyText = nativeAd1.getBody();
                ((TextView) nativeAdView.getBodyView()).setText(bodyText);
            }

            String callToAction = nativeAd1.getCallToAction();
            if (callToAction == null) {
                Objects.requireNonNull(nativeAdView.getCallToActionView()).setVisibility(View.INVISIBLE);
            } else {
                Objects.requireNonNull(nativeAdView.getCallToActionView()).setVisibility(View.VISIBLE);
                String callToActionText = nativeAd1.getCallToAction();
                ((TextView) nativeAdView.getCallToActionView()).setText(callToActionText);
            }

            // The icon is hidden with GONE when the ad has none.
            if (nativeAd1.getIcon() == null) {
                Objects.requireNonNull(nativeAdView.getIconView()).setVisibility(View.GONE);
            } else {
                ((ImageView) Objects.requireNonNull(nativeAdView.getIconView())).setImageDrawable(nativeAd1.getIcon().getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd1.getStarRating() == null) {
                Objects.requireNonNull(nativeAdView.getStarRatingView()).setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) Objects.requireNonNull(nativeAdView.getStarRatingView())).setRating(nativeAd1.getStarRating().floatValue());
                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            String advertiserName = nativeAd1.getAdvertiser();
            if (advertiserName == null) {
                nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                TextView advertiserView = (TextView) nativeAdView.getAdvertiserView();
                advertiser = nativeAd1.getAdvertiser();
                advertiserView.setText(advertiser);
                nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Called after all asset views are filled, so the view holds finished content when the
            // ad is attached to it.
            nativeAdView.setNativeAd(nativeAd1);

            // Cleared so the same ad is never placed twice. This also lets the following
            // loadNativeAd call request a new ad, since that method returns early while the flag
            // is true.
            nativeAdLoaded = false;
        }
        // Load the next native ad
        loadNativeAd(activity);
    }
    /**
     * Expects a saved string shaped like {"status":..., "result":[{...}]}. Only when status is 200
     * is the first result entry read, and each key missing from it sets its id to "NA". Example:
     * {"status":200,"result":[{"admob_banner":"X"}]} sets bannerAdUnitId to "X" and the
     * interstitial, native and video ids to "NA". Any other status leaves every id unchanged.
     */
    public static void loadAdUnitIds(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("FXVIDEO", Context.MODE_PRIVATE);
            String responseString = preferences.getString("responseString", "");
            // With nothing saved, the empty default string makes this constructor throw a
            // JSONException, which is caught below, leaving every id unchanged.
            JSONObject jObj = new JSONObject(responseString);
            int i = jObj.getInt("status");
            if (200 == i) {
                // A missing or empty result array throws here, before any id is assigned, so no
                // partial update happens.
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
        // The instance is built once, with the first Activity, and keeps that activity for its
        // lifetime. Later arguments are ignored, and the check is not synchronized.
        if (instance == null) {
            instance = new NativeAdManager(activity);
        }
        return instance;
    }
    /**
     * When a banner is loaded, this empties the previously used container and then the given one,
     * moves the banner in and remembers the container. A null adContainer still clears adLoaded,
     * so that banner is dropped and a new one is requested.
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
            // Cleared so the loadBannerAd call below requests a replacement instead of returning
            // early.
            adLoaded = false;
        }

        loadBannerAd(activity);
    }
}
