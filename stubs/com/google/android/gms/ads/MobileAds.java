// Stand-in for Google Mobile Ads (play-services-ads) `com.google.android.gms.ads.MobileAds`: holds the global request settings.
package com.google.android.gms.ads;

public class MobileAds {
    static RequestConfiguration requestConfiguration;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
