/*
 * Keeps the given list of MediationConfiguration objects as items; the context, bundle and ad size
 * arguments are not stored.
 */
package app.items;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationConfiguration;

import java.util.List;

public class ItemsHolder {

    public final List<MediationConfiguration> items;

    public ItemsHolder(Context context, List<MediationConfiguration> arrayList, Bundle bundle, AdSize extra) {
        this.items = arrayList;
    }
}
