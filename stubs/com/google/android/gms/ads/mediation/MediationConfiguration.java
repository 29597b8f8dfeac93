// Stand-in for Google Mobile Ads' `com.google.android.gms.ads.mediation.MediationConfiguration`:
// one mediation network's settings, only held in a list by app/items/ItemsHolder.
package com.google.android.gms.ads.mediation;

public class MediationConfiguration {
}
