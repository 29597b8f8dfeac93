/*
 * Serializable holder of configuration values: ad unit strings, boxed flags and numbers, version
 * data and two lists of video tags. Most fields have only getters here. A new instance therefore
 * returns null from every boxed getter and false from isLanguageSelectable until the fields are
 * filled by other means. The tag lists start empty and can be replaced through setters that reject
 * null. Two strings are fixed in the constructor.
 */
package com.garlevan.videomaker.setting.model;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class Settings implements Serializable {
    private Integer displayAd;
    private String fbBanner;
    private String fbBannerNative;
    private String fbBannerNativeNew;
    private String fbBannerNew;
    private String fbInterstitial;
    private String fbInterstitialNew;
    private String fbNative;
    private String fbNativeNew;
    private String googleBanner;
    private String googleBannerNew;
    private String googleInterstitial;
    private String googleInterstitialNew;
    private String googleNative;
    private String googleNativeNew;
    private String googleRewarded;
    private String googleRewardedNew;
    /**
     * The Boolean and Integer fields are boxed and can be null, so callers must check them before
     * unboxing or a NullPointerException follows.
     */
    private Boolean isEmeulator;
    /**
     * Unlike the boxed flags, this primitive can never be null and defaults to false.
     */
    private boolean isLanguageSelectable;
    private Boolean isMaintaince;
    private Boolean isMoved;
    private String maintainceMessage;
    private String movedDescription;
    private String movedURL;
    private String rewardedPlacementId;
    private Integer showModule;
    private Boolean showWebView;
    /**
     * These two are final and assigned only in the constructor, with no setter, so every instance
     * reports the same two values.
     */
    private final String sslSha;
    private final String sslUrl;
    private String unityBanner;
    private String unityId;
    private String unityInterstitial;
    private Integer version;
    private String versionMessage;
    private Integer whichAdFirst;
    /**
     * Both lists are initialized eagerly, so their getters return an empty list rather than null
     * on a fresh instance.
     */
    private ArrayList<CommonVideoTag> commonVideoTagsNew = new ArrayList<>();
    private ArrayList<CommonVideoTag> commonVideoTags = new ArrayList<>();

    /**
     * This class must stay Serializable, because Settings holds lists of it and serializing a
     * Settings containing a non-serializable element would throw NotSerializableException.
     */
    public static final class CommonVideoTag implements Serializable {
        /**
         * If no setter has been called, tagId is 0 and tagName is null.
         */
        private int tagId;
        private String tagName;

        public final int getTagId() {
            return this.tagId;
        }

        public final String getTagName() {
            return this.tagName;
        }

        public final void setTagId(int i) {
            this.tagId = i;
        }

        public final void setTagName(String str) {
            this.tagName = str;
        }
    }

    public Settings() {
        String str = "sha256/3xCUEH9INCJp4Nkug8jKygfFDCpbqMjTdt43BcEwIKk=";
        this.sslSha = str;
        String str2 = "api.videoapp.example";
        this.sslUrl = str2;
    }

    /**
     * Returns the field itself, not a copy, so anything the caller adds or removes changes this
     * object's list.
     */
    public final ArrayList<CommonVideoTag> getCommonVideoTags() {
        return this.commonVideoTags;
    }

    public final ArrayList<CommonVideoTag> getCommonVideoTagsNew() {
        return this.commonVideoTagsNew;
    }

    public final Integer getDisplayAd() {
        return this.displayAd;
    }

    public final String getFbBanner() {
        return this.fbBanner;
    }

    public final String getFbBannerNative() {
        return this.fbBannerNative;
    }

    public final String getFbBannerNativeNew() {
        return this.fbBannerNativeNew;
    }

    public final String getFbBannerNew() {
        return this.fbBannerNew;
    }

    public final String getFbInterstitial() {
        return this.fbInterstitial;
    }

    public final String getFbInterstitialNew() {
        return this.fbInterstitialNew;
    }

    public final String getFbNative() {
        return this.fbNative;
    }

    public final String getFbNativeNew() {
        return this.fbNativeNew;
    }

    public final String getGoogleBanner() {
        return this.googleBanner;
    }

    public final String getGoogleBannerNew() {
        return this.googleBannerNew;
    }

    public final String getGoogleInterstitial() {
        return this.googleInterstitial;
    }

    public final String getGoogleInterstitialNew() {
        return this.googleInterstitialNew;
    }

    public final String getGoogleNative() {
        return this.googleNative;
    }

    public final String getGoogleNativeNew() {
        return this.googleNativeNew;
    }

    public final String getGoogleRewarded() {
        return this.googleRewarded;
    }

    public final String getGoogleRewardedNew() {
        return this.googleRewardedNew;
    }

    public final String getMaintainceMessage() {
        return this.maintainceMessage;
    }

    public final String getMovedDescription() {
        return this.movedDescription;
    }

    public final String getMovedURL() {
        return this.movedURL;
    }

    public final String getRewardedPlacementId() {
        return this.rewardedPlacementId;
    }

    public final Integer getShowModule() {
        return this.showModule;
    }

    public final Boolean getShowWebView() {
        return this.showWebView;
    }

    public final String getSslSha() {
        return this.sslSha;
    }

    public final String getSslUrl() {
        return this.sslUrl;
    }

    public final String getUnityBanner() {
        return this.unityBanner;
    }

    public final String getUnityId() {
        return this.unityId;
    }

    public final String getUnityInterstitial() {
        return this.unityInterstitial;
    }

    public final Integer getVersion() {
        return this.version;
    }

    public final String getVersionMessage() {
        return this.versionMessage;
    }

    public final Integer getWhichAdFirst() {
        return this.whichAdFirst;
    }

    public final boolean isLanguageSelectable() {
        return this.isLanguageSelectable;
    }

    /**
     * These is-getters return Boolean objects that may be null; for example, isMoved() on a new
     * instance returns null, so a bare if (settings.isMoved()) would throw.
     */
    public final Boolean isEmeulator() {
        return this.isEmeulator;
    }

    public final Boolean isMaintaince() {
        return this.isMaintaince;
    }

    public final Boolean isMoved() {
        return this.isMoved;
    }

    /**
     * Passing null throws through Intrinsics before any assignment; otherwise the given list
     * itself is stored, so later changes made through the caller's reference show up here.
     */
    public final void setCommonVideoTags(ArrayList<CommonVideoTag> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.commonVideoTags = arrayList;
    }

    public final void setCommonVideoTagsNew(ArrayList<CommonVideoTag> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.commonVideoTagsNew = arrayList;
    }
}
