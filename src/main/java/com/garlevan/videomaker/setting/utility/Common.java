package com.garlevan.videomaker.setting.utility;

/**
 * Values shared by the settings screens.
 */
public final class Common {
    // Name of the app's private preference file, used by the splash and by Utils.
    public static final String pref_name = "FXVIDEO";

    // System property that, when set, replaces the app-info API address the splash posts to.
    public static final String APP_INFO_URL_PROPERTY = "appinfo.url";
}
