// Stand-in for Google Play services' `com.google.android.gms.common.api.Scope`: an OAuth scope
// read back from a parcel (app/scope/ScopeCreator).
package com.google.android.gms.common.api;

public final class Scope {
    public final int versionCode;
    public final String scopeUri;

    public Scope(int versionCode, String scopeUri) {
        this.versionCode = versionCode;
        this.scopeUri = scopeUri;
    }
}
