/*
 * Rebuilds a Scope from a Parcel by walking tagged fields until the object's end position. Field 1
 * supplies the int and field 2 the string, and every other field is skipped. Fields never seen
 * keep 0 and null.
 */
package app.scope;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import parcelutil.ParcelUtil;

public final class ScopeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is used as the position where this object's fields end.
        int validateObjectHeader = ParcelUtil.validateObjectHeader(parcel);
        String str = null;
        int i = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header give the field number; a header of 0x00080002 selects
            // field 2.
            int i4 = 65535 & readInt;
            if (i4 != 1) {
                if (i4 != 2) {
                    ParcelUtil.skipUnknownField(parcel, readInt);
                } else {
                    str = ParcelUtil.createString(parcel, readInt);
                }
            } else {
                i = ParcelUtil.readInt(parcel, readInt);
            }
        }
        // Checks the parcel ended exactly at the object's end before the Scope is built.
        ParcelUtil.ensureAtEnd(parcel, validateObjectHeader);
        return new Scope(i, str);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of the given length with every slot null.
        return new Scope[i];
    }
}
