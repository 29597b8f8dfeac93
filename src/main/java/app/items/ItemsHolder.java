package app.items;

import android.content.Context;
import android.os.Bundle;

import j4.g_2;

import java.util.List;

import u4.i_2;

/**
 * Holds the caller's list itself, so later changes to it show here.
 */
public class ItemsHolder {

    public final List<i_2> items;

    public ItemsHolder(Context context, List<i_2> arrayList, Bundle bundle, g_2 extra) {
        this.items = arrayList;
    }
}
