/*
 * Wraps one private SharedPreferences file in typed getters and setters keyed by fixed strings,
 * and adds time-based gates built on System.currentTimeMillis. Several ID getters return a stored
 * string only when verifyInstallerId accepts the app's installer; fId and the two
 * interstitial-style getters also require checkTimeI to pass. The four setLastTime* methods pair
 * with the four checkTime* methods by key suffix: a setter records clicks and, when two arrive
 * within intervalTIme, stamps a block time that its checker honours for fixtime milliseconds.
 * Timestamps are persisted, but both thresholds live only in this instance's fields, so separate
 * instances share stamps but not changed thresholds.
 */
package com.garlevan.videomaker.setting.utility;

import android.content.Context;
import android.content.SharedPreferences;

import logging.LogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Each instance opens its own editor and keeps its own thresholds; only the preferences file is
 * shared between instances.
 */
@SuppressWarnings({"ImplicitArrayToString", "unused"})
public final class Utils {


    // Preferences file named by Common.pref_name, opened in MODE_PRIVATE; every getter and setter
    // below reads or writes it.
    private final SharedPreferences myPr;

    // Used by every installer check; setMcontext can replace it after construction.
    private Context mcontext;
    // Shared by the store* helpers only; most setters below open a fresh editor from myPr.edit()
    // instead.
    private final SharedPreferences.Editor editor;
    // Block length in milliseconds for the checkTime* methods; the default 18,000,000 ms is five
    // hours.
    private long fixtime;
    // Window in milliseconds within which two recorded clicks trigger a block; the default
    // 1,200,000 ms is twenty minutes.
    private long intervalTIme;
    // Preference key names, not values; the values are read and written through getSslSha,
    // getSslUrl and baseAPI and their setters.
    private final String SSL, SSLURL, BASEAPI;

    public Utils(Context context) {
        this.mcontext = context;
        this.fixtime = 18000000L;

        myPr = context.getSharedPreferences(Common.pref_name, Context.MODE_PRIVATE);
        editor = myPr.edit();

        // Set after the preferences are opened, but nothing in the constructor depends on that
        // order.
        this.intervalTIme = 1200000L;
        SSL = "SSLSHA";
        SSLURL = "SSLURL";
        BASEAPI = "baseAPI";
    }



    // Each store* helper writes one key through the shared editor and applies at once, so a later
    // getter on myPr sees the new value.
    private void storeBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    private void storeInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    private void storeLong(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    private void storeString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    // Accepts only an installer that appears in the two-name list; the Context parameter is used
    // instead of mcontext, so callers may check another context.
    @SuppressWarnings("SameParameterValue")
    public final boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // The package name of the app that has installed your app
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // true if your app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }

    // Returns the value under "rid", or an empty string when the installer check fails or nothing
    // is stored.
    public final String rId() {
        String rId = "";
        if (verifyInstallerId(mcontext)) {
            rId = myPr.getString("rid", null) != null ? myPr.getString("rid", null) : "";
        }
        return rId;
    }

    public final String openAdId() {
        String openId = "";
        if (verifyInstallerId(mcontext)) {
            openId = myPr.getString("googleOpenAdId", null) != null ? myPr.getString("googleOpenAdId", null) : "";
        }
        return openId;
    }

    // Needs both the installer check and checkTimeI; while a block stamped by setLastTime is
    // active this returns "" even if "key" is stored. Calling it also runs checkTimeI, which may
    // reset "last_clkTime" to 0.
    public final String fId() {
        String fId = "";
        if (verifyInstallerId(mcontext) && checkTimeI()) {
            fId = myPr.getString("key", null) != null ? myPr.getString("key", null) : "";
        }
        return fId;
    }

    // Unlike fId, returns null rather than an empty string when either gate fails or the key is
    // missing.
    public final String fIdTAgActivity() {
        if (verifyInstallerId(mcontext) && checkTimeI()) {
            return myPr.getString("googleInterstitialMitron_tagdetails", null) != null ? myPr.getString("googleInterstitialMitron_tagdetails", null) : null;
        } else {
            return null;
        }
    }

    public final String fIdUserActivity() {
        if (verifyInstallerId(mcontext) && checkTimeI()) {
            return myPr.getString("googleInterstitialMitron_userdetails", null) != null ? myPr.getString("googleInterstitialMitron_userdetails", null) : null;
        } else {
            return null;
        }
    }

    public final String bId() {
        String bId = "";
        if (verifyInstallerId(mcontext)) {
            bId = myPr.getString("banner", null) != null ? myPr.getString("banner", null) : "";
        }
        return bId;
    }

    public final String nadId() {
        String nadId = "";
        if (verifyInstallerId(mcontext)) {
            nadId = myPr.getString("nadId", null) != null ? myPr.getString("nadId", null) : "";
        }
        return nadId;
    }

    // Returns null, not "", on a failed installer check or a missing "uvid", so callers must check
    // for null.
    public final String uvId() {
        String uvId = null;
        if (verifyInstallerId(mcontext)) {
            uvId = myPr.getString("uvid", null) != null ? myPr.getString("uvid", null) : null;
        }
        return uvId;
    }

    //Player ID
    public final String bIdPlayer() {
        // Gated by the installer check only, with no time block; a missing key gives null.
        if (verifyInstallerId(mcontext)) {
            return myPr.getString("googleBannerMitron_player", null) != null ? myPr.getString("googleBannerMitron_player", null) : null;
        } else {
            return null;
        }
    }

    public final String nadIdPlayer() {
        if (verifyInstallerId(mcontext)) {
            return myPr.getString("googleNativeMitron_player", null) != null ? myPr.getString("googleNativeMitron_player", null) : null;
        } else {
            return null;
        }
    }

    // Records a click for the checkTimeI gate. The first call stores "last_clkTimeFirst". The next
    // call compares the two stamps: within intervalTIme it stamps "last_clkTime" and clears both,
    // which blocks fId for fixtime; otherwise the window restarts at now. Example: clicks at 0 and
    // 15 min give 900,000 < 1,200,000, so a five-hour block starts; clicks at 0 and 25 min start a
    // new window at 25 min.
    public final void setLastTime() {
        long elapsedTime;
        SharedPreferences.Editor editor = myPr.edit();
        // A stored 0 means no window is open, so the else branch starts one.
        if (myPr.getLong("last_clkTimeFirst", 0) > 0) {
            editor.putLong("last_clkTimeSecond", System.currentTimeMillis());
            // Committed before lastT3 reads it back, so lastT3 holds the stamp just written.
            editor.commit();

            long lastT2 = myPr.getLong("last_clkTimeFirst", 0);
            long lastT3 = myPr.getLong("last_clkTimeSecond", 0);
            elapsedTime = lastT3 - lastT2;
            if (elapsedTime < intervalTIme) {
                editor.putLong("last_clkTime", System.currentTimeMillis());
                editor.putLong("last_clkTimeSecond", 0);
                editor.putLong("last_clkTimeFirst", 0);
                editor.apply();
            } else {
                editor.putLong("last_clkTimeSecond", 0);
                editor.putLong("last_clkTimeFirst", System.currentTimeMillis());
                editor.apply();
            }
            // The value read here is not used afterwards; the method returns nothing.
            elapsedTime = myPr.getLong("last_clkTimeSecond", 0);

        } else {
            editor.putLong("last_clkTimeFirst", System.currentTimeMillis());
            editor.apply();
            elapsedTime = myPr.getLong("last_clkTimeFirst", 0);
        }
    }

    // Same two-click logic as setLastTime, but on the "last_clkTimef*" keys, so it drives
    // checkTimeIf and leaves checkTimeI unaffected.
    public final void setLastTimef() {
        long elapsedTime;
        SharedPreferences.Editor editor = myPr.edit();
        if (myPr.getLong("last_clkTimefFirst", 0) > 0) {
            editor.putLong("last_clkTimefSecond", System.currentTimeMillis());
            editor.commit();

            long lastT2 = myPr.getLong("last_clkTimefFirst", 0);
            long lastT3 = myPr.getLong("last_clkTimefSecond", 0);
            elapsedTime = lastT3 - lastT2;
            if (elapsedTime < intervalTIme) {
                editor.putLong("last_clkTimef", System.currentTimeMillis());
                editor.putLong("last_clkTimefSecond", 0);
                editor.putLong("last_clkTimefFirst", 0);
                editor.apply();
            } else {
                editor.putLong("last_clkTimefSecond", 0);
                editor.putLong("last_clkTimefFirst", System.currentTimeMillis());
                editor.apply();
            }
            elapsedTime = myPr.getLong("last_clkTimefSecond", 0);

        } else {
            editor.putLong("last_clkTimefFirst", System.currentTimeMillis());
            editor.apply();
            elapsedTime = myPr.getLong("last_clkTimefFirst", 0);
        }
    }

    // Same two-click logic on the "last_clkTimeB*" keys, feeding checkTimeB.
    public final void setLastTimeB() {
        long elapsedTime;
        SharedPreferences.Editor editor = myPr.edit();
        if (myPr.getLong("last_clkTimeBFirst", 0) > 0) {
            editor.putLong("last_clkTimeBSecond", System.currentTimeMillis());
            editor.commit();

            long lastT2 = myPr.getLong("last_clkTimeBFirst", 0);
            long lastT3 = myPr.getLong("last_clkTimeBSecond", 0);
            elapsedTime = lastT3 - lastT2;
            if (elapsedTime < intervalTIme) {
                editor.putLong("last_clkTimeB", System.currentTimeMillis());
                editor.putLong("last_clkTimeBSecond", 0);
                editor.putLong("last_clkTimeBFirst", 0);
                editor.apply();
            } else {
                editor.putLong("last_clkTimeBSecond", 0);
                editor.putLong("last_clkTimeBFirst", System.currentTimeMillis());
                editor.apply();
            }

        } else {
            editor.putLong("last_clkTimeBFirst", System.currentTimeMillis());
            editor.apply();
        }
    }

    // Same two-click logic on the "last_clkTimeBf*" keys, feeding checkTimeBf.
    public final void setLastTimeBf() {
        long elapsedTime;
        SharedPreferences.Editor editor = myPr.edit();
        if (myPr.getLong("last_clkTimeBfFirst", 0) > 0) {
            editor.putLong("last_clkTimeBfSecond", System.currentTimeMillis());
            editor.commit();

            long lastT2 = myPr.getLong("last_clkTimeBfFirst", 0);
            long lastT3 = myPr.getLong("last_clkTimeBfSecond", 0);
            elapsedTime = lastT3 - lastT2;
            if (elapsedTime < intervalTIme) {
                editor.putLong("last_clkTimeBf", System.currentTimeMillis());
                editor.putLong("last_clkTimeBfSecond", 0);
                editor.putLong("last_clkTimeBfFirst", 0);
                editor.apply();
            } else {
                editor.putLong("last_clkTimeBfSecond", 0);
                editor.putLong("last_clkTimeBfFirst", System.currentTimeMillis());
                editor.apply();
            }

        } else {
            editor.putLong("last_clkTimeBfFirst", System.currentTimeMillis());
            editor.apply();
        }
    }

    //CheckFourTImes
    public final boolean checkTimeI() {
        // Returns true when no block is active. With nothing stored the elapsed time is the full
        // epoch time, which is far above fixtime, so it passes. Example: a block stamped at T and
        // a check at T+1 h gives 3,600,000 ≤ 18,000,000, so it returns false; at T+6 h it returns
        // true.
        long elapsedTimeI;
        boolean hasTime = true;
        long lastTime = myPr.getLong("last_clkTime", 0);
        elapsedTimeI = System.currentTimeMillis() - lastTime;
        // Passing also clears the stamp to 0, so every later call passes until setLastTime stamps
        // again. A stamp in the future gives a negative elapsed time, which returns false.
        if (elapsedTimeI == 0 || elapsedTimeI > fixtime) {
            SharedPreferences.Editor editor = myPr.edit();
            editor.putLong("last_clkTime", 0);
            editor.apply();
        } else {
            hasTime = false;
        }
        return hasTime;
    }

    // Same rule as checkTimeI, applied to "last_clkTimef" as stamped by setLastTimef.
    public final boolean checkTimeIf() {
        long elapsedTimei;
        boolean hasTime = true;
        long lastTime = myPr.getLong("last_clkTimef", 0);
        elapsedTimei = System.currentTimeMillis() - lastTime;
        if (elapsedTimei == 0 || elapsedTimei > fixtime) {
            SharedPreferences.Editor editor = myPr.edit();
            editor.putLong("last_clkTimef", 0);
            editor.apply();
        } else {
            hasTime = false;
        }
        return hasTime;
    }

    // Same rule applied to "last_clkTimeB" as stamped by setLastTimeB.
    public final boolean checkTimeB() {
        long elapsedTimeB;
        boolean hasTime = true;
        long lastTime = myPr.getLong("last_clkTimeB", 0);
        elapsedTimeB = System.currentTimeMillis() - lastTime;
        if (elapsedTimeB == 0 || elapsedTimeB > fixtime) {
            SharedPreferences.Editor editor = myPr.edit();
            editor.putLong("last_clkTimeB", 0);
            editor.apply();
        } else {
            hasTime = false;
        }
        return hasTime;
    }

    // Same rule applied to "last_clkTimeBf" as stamped by setLastTimeBf.
    public final boolean checkTimeBf() {
        long elapsedTimeBf;
        boolean hasTime = true;
        long lastTime = myPr.getLong("last_clkTimeBf", 0);
        elapsedTimeBf = System.currentTimeMillis() - lastTime;
        if (elapsedTimeBf == 0 || elapsedTimeBf > fixtime) {
            SharedPreferences.Editor editor = myPr.edit();
            editor.putLong("last_clkTimeBf", 0);
            editor.apply();
        } else {
            hasTime = false;
        }
        return hasTime;
    }

    //CheckTImeShow
    public final void setLastTimeShow() {
        // Committed synchronously, so the stamp is on disk before the method returns.
        long currentTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = myPr.edit();
        editor.putLong("last_clkTimeShow", currentTime);
        editor.commit();
    }

    // Unlike the checkTime* methods, the threshold comes from the stored "interval" key, default
    // 0. Example: with interval 60,000, a stamp at T and a check at T+30 s return false; at T+90 s
    // it returns true and clears the stamp. With the default 0, any call made at or after the
    // stamp returns true.
    public final boolean checkLastTimeShow() {
        long last = myPr.getLong("last_clkTimeShow", 0);
        long now = System.currentTimeMillis();
        long timeInterval = myPr.getLong("interval", 0);
        long difference = now - last;
        boolean hasInterval;
        if (difference == 0 || difference > timeInterval) {
            SharedPreferences.Editor editor = myPr.edit();
            editor.putLong("last_clkTimeShow", 0);
            editor.apply();
            hasInterval = true;
        } else {
            hasInterval = false;
        }
        return hasInterval;
    }

    @SuppressWarnings("unused")
    public final int randomNum() {
        // Upper bound for getRandomNum, default 2.
        return myPr.getInt("randnum", 2);
    }

    // Random number between 1 and randomNum()
    public final int getRandomNum() {
        // nextInt(n) yields 0..n-1, so adding 1 gives 1..n; the default 2 gives 1 or 2. A stored
        // value of zero or less makes nextInt throw IllegalArgumentException.
        return new Random().nextInt(randomNum() - 1 + 1) + 1;
    }

    public final void setTutor(boolean read) {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putBoolean("Tutor", read);
        editor.apply();
    }

    //getTutor
    public final boolean getTutor() {
        return myPr.getBoolean("Tutor", false);
    }

    public final String baseDomain() {
        // Falls back to a built-in default when nothing is stored.
        return myPr.getString("baseDomain", "https://links.example/base");
    }

    public final int earnOn() {
        return myPr.getInt("showModule", 0);
    }

    public final void setLanguageSelectionDone() {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putBoolean("languageSelectionDone", true);
        editor.apply();
    }

    public final Context getMcontext() {
        return mcontext;
    }

    public final void setMcontext(Context mcontext) {
        this.mcontext = mcontext;
    }

    public final SharedPreferences getMyPr() {
        return myPr;
    }

    public final long getIntervalTIme() {
        return intervalTIme;
    }

    // Changes the click window for this instance only; the value is not persisted.
    public final void setIntervalTIme(long intervalTIme) {
        this.intervalTIme = intervalTIme;
    }

    public final long getFixtime() {
        return fixtime;
    }

    // Changes the block length for this instance only; other instances keep the five-hour default.
    public final void setFixtime(long fixtime) {
        this.fixtime = fixtime;
    }

    public final String getSslSha() {
        // Both SSL getters return "" when unset; the setters write through storeString.
        return myPr.getString(SSL, "");
    }

    public final String getSslUrl() {
        return myPr.getString(SSLURL, "");
    }

    public final void setSslUrl(String url) {
        storeString(SSLURL, url);
    }

    public final void setSslSha(String sha) {
        storeString(SSL, sha);
    }

    public final boolean clickSound() {
        return myPr.getBoolean("clickSound", true);
    }

    public final boolean isLanguageSelectable() {
        return myPr.getBoolean("isLanguageSelectable", false);
    }

    public final void setLanguageSelectable(boolean languageSelectable) {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putBoolean("isLanguageSelectable", languageSelectable);
        editor.apply();
    }

    public final void setLoginLikeBug(boolean clicked) {
        // Logs the value before storing it.
        LogHelper.log("bugLike-->" + clicked);
        SharedPreferences.Editor editor = myPr.edit();
        editor.putBoolean("setLoginLikeBug", clicked);
        editor.apply();
    }

    public final boolean getLoginLikeBug() {
        return myPr.getBoolean("setLoginLikeBug", false);
    }

    // Defaults to 0, while the other last-like-position getters default to -1.
    public final int getLastLikePositionFragment() {
        return myPr.getInt("setLastLikePositionFragment", 0);
    }

    public final void setLastLikePositionFragment(int likePosition) {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putInt("setLastLikePositionFragment", likePosition);
        editor.apply();
    }

    public final void setLastLikePositionUserPostActivity(int likePosition) {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putInt("setLastLikePositionUserPostActivity", likePosition);
        editor.apply();
    }

    public final void setLastLikePositionTagCategoryActivity(int likePosition) {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putInt("setLastLikePositionTagCategoryActivity", likePosition);
        editor.apply();
    }

    public final void setLastLikePositionOtherCategoryActivity(int likePosition) {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putInt("setLastLikePositionOtherCategoryActivity", likePosition);
        editor.apply();
    }

    public final void setLastLikePositionMyUploadActivity(int likePosition) {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putInt("setLastLikePositionMyUploadActivity", likePosition);
        editor.apply();
    }

    public final int getLastLikePositionUserPostActivity() {
        // -1 is returned when no position has been stored.
        return myPr.getInt("setLastLikePositionUserPostActivity", -1);
    }

    public final int getLastLikePositionTagCategoryActivity() {
        return myPr.getInt("setLastLikePositionTagCategoryActivity", -1);
    }

    public final int getLastLikePositionOtherCategoryActivity() {
        return myPr.getInt("setLastLikePositionOtherCategoryActivity", -1);
    }

    public final int getLastLikePositionMyUploadActivity() {
        return myPr.getInt("setLastLikePositionMyUploadActivity", -1);
    }

    public final boolean getWebv() {
        return myPr.getBoolean("setWebViewOrNot", false);
    }

    public final boolean getFirstTimeFindObject() {
        return myPr.getBoolean("setFirstTimeFindObject", false);
    }

    public final void setFirstTimeFindObject() {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putBoolean("setFirstTimeFindObject", true);
        editor.apply();
    }

    public final boolean getFirstTimeGuessWord() {
        return myPr.getBoolean("setFirstTimeGuessWord", false);
    }

    public final void setFirstTimeGuessWord() {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putBoolean("setFirstTimeGuessWord", true);
        editor.apply();
    }

    public final boolean getFirstTimejoinPoint() {
        return myPr.getBoolean("setFirstTimejoinPoint", false);
    }

    public final void setFirstTimejoinPoint() {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putBoolean("setFirstTimejoinPoint", true);
        editor.apply();
    }

    public final boolean getFirstTimeFindDifference() {
        return myPr.getBoolean("setFirstTimeFindDifference", false);
    }

    public final void setFirstTimeFindDifference() {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putBoolean("setFirstTimeFindDifference", true);
        editor.apply();
    }

    public final boolean getFirstTimeJoinParts() {
        return myPr.getBoolean("setFirstTimeJoinParts", false);
    }

    public final void setFirstTimeJoinParts() {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putBoolean("setFirstTimeJoinParts", true);
        editor.apply();
    }

    public final String baseAPI() {
        // When nothing is stored, the built-in default string is returned exactly as written;
        // setbaseAPI replaces it.
        return myPr.getString(BASEAPI, "ofcH19NJpqBokJVEfMKyub9U2733OIcM40XTjFWOhsQ=]XfobCFCX3LnOJDfOyhoNqg==]Rxd1butDCeicY0rWrAQkvWi4F4kW9wjhNvHXEcjcmlw=");
    }

    public final void setbaseAPI(String baseAPI) {
        storeString(BASEAPI, baseAPI);
    }

    public final int getRegIdVdo() {
        return myPr.getInt("regIDVdo", 0);
    }

    public final void setRegIdVdo(int regId) {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putInt("regIDVdo", regId);
        editor.apply();
    }

    public final String getLanguageLocale() {
        // Kept separately from the "localLanguageCode" and "localLanguage" keys below; this method
        // neither reads nor updates them.
        return myPr.getString("languageCode", "en");
    }

    public final void setLanguageLocale(String language) {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putString("languageCode", language);
        editor.apply();
    }

    public final int interstitialAdShowUpCount() {
        // Defaults to 2 when the key has never been written.
        return myPr.getInt("interstitialAdShowUpCount", 2);
    }

    public final boolean getShowAdAtDownload() {
        return myPr.getBoolean("ShowAdAtDownload", false);

    }

    public final void setShowAdAtDownload(boolean b) {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putBoolean("ShowAdAtDownload", b);
        editor.apply();
    }

    public final int getlocalLanguageCode() {
        // The int code and the "localLanguage" name are separate keys, so setting one does not
        // update the other.
        return myPr.getInt("localLanguageCode", 2);
    }

    public final void setLocalLanguageCode(int localLanguageCode) {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putInt("localLanguageCode", localLanguageCode);
        editor.apply();
    }

    public final String getlocalLanguageString() {
        return myPr.getString("localLanguage", "English");
    }

    public final void setLocalLanguageString(String localLanguageString) {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putString("localLanguage", localLanguageString);
        editor.apply();
    }

    public final boolean isNewVideoFromNotification() {
        return myPr.getBoolean("isNewVideoFromNotification", false);
    }

    public final void setNewVideoFromNotification(boolean newVideoFromNotification) {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putBoolean("isNewVideoFromNotification", newVideoFromNotification);
        // Uses commit rather than apply, so the flag is written before the method returns.
        editor.commit();
    }

    public final int getPostTypeCode() {
        // Read-only here, with a default of 3.
        return myPr.getInt("postType", 3);
    }

    public final int getActionTypeCode() {
        return myPr.getInt("ActionType", 0);
    }

    public final void setActionTypeCode(int code) {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putInt("ActionType", code);
        editor.apply();
    }

    public final int getLoginFrom() {
        // The stored key name is "loginFromm", so any other reader must use that exact spelling.
        return myPr.getInt("loginFromm", 0);
    }

    public final void setLoginFrom(int code) {
        SharedPreferences.Editor editor = myPr.edit();
        editor.putInt("loginFromm", code);
        editor.apply();
    }
}
