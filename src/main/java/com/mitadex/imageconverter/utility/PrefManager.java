/*
 * Wraps one private SharedPreferences file with typed getters and setters for ad switches and
 * counters, subscription prices and plan, UI flags, consent flags and a token-expiry pair. Every
 * setter writes through the one editor created in the constructor and commits synchronously, so
 * the value is on disk when the call returns. Each getter returns a fixed default for an absent
 * key, and callers rely on these: -1 marks the ad id as unset, and ad permissions stay false until
 * remote values arrive. Construction and getStringValue first run checkExpiry, which clears the
 * access token once its deadline has passed.
 */
package com.mitadex.imageconverter.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    /**
     * Every instance opens this same file, whatever Context built it, so all instances share the
     * same values.
     */
    private static final String PREF_NAME = "Photos Convertor";
    /**
     * Public key names; the expiry logic here uses only ACCESS_TOKEN and EXPIRES.
     */
    final public static String REFRESH_TOKEN = "refresh_token";
    final public static String ACCESS_TOKEN = "access_token";
    final public static String ID_TOKEN = "id_token";
    final public static String EXPIRES = "expires";
    final public static String TYPE = "type";
    final public static String SERVER_CODE = "server_code";
    final public static String IS_NIGHT_MODE = "night_mode";
    final public static String IS_REVIEWED = "reviewed";
    final public static String COUNTER = "counter";
    final public static String AD_COUNTER = "ad_counter";
    /**
     * The stored key is the literal text shown, not the constant's name, and changing it would
     * lose the saved ad unit choice.
     */
    final public static String AD_ID = "ad_count";
    final public static String APP_OPEN_COUNTER = "app_open_counter";
    final static public String IS_BANNER_AD_ALLOW = "is_banner_ad_allow";
    final static public String AD_INTERSTITIAL_COUNT = "ad_interstitial";
    final static public String INTERSTITIAL_AD_INTERVAL = "interstitial_interval";
    final static public String OPEN_AD_INTERVAL = "open_ad_interval";
    final static public String IS_OPEN_AD_ALLOW = "is_open_ad_allow";
    final static public String IS_INTERSTITIAL_AD_ALLOW = "is_interstitial_ad_allow";
    final static public String IS_PREMIUM = "premium";
    final static public String WEEKLY_PRICE = "weekly_price";
    final static public String WEEKLY_PRICE_VALUE = "weekly_price_value";
    final static public String MONTHLY_PRICE = "monthly_price";
    final static public String MONTHLY_PRICE_VALUE = "monthly_price_value";
    final static public String YEARLY_PRICE = "yearly_price";
    final static public String YEARLY_PRICE_VALUE = "yearly_price_value";
    final static public String PLAN = "plan";
    final static public String RESTORE = "restore";
    final static public String REWARD_AD = "reward_ad";
    final static public String IS_CONSENT_FORM_NEEDED = "consent_form_needed";
    final static public String IS_CONSENT_FORM_AVAILABLE = "consent_form_available";

    private SharedPreferences sharedPreferences;
    /**
     * One editor is reused for every write, and each setter commits at once, so no write waits for
     * a later call.
     */
    private SharedPreferences.Editor editor;
    private Context context;
    /**
     * Mirrors the last deadline computed by setIntegerValue.
     */
    private long expiredAfterMilli = 0;


    public PrefManager(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Runs on every construction, so an expired access token is cleared as soon as any
        // component builds a PrefManager.
        checkExpiry();
    }

    public void setStringValue(String key, String value) {
        editor.putString(key, value);
        // Per the Editor contract, a null value removes the key, so a later getString returns the
        // null default.
        editor.commit();
    }

    public String getStringValue(String key) {
        // The expiry check runs before reading any key, not only the access token.
        checkExpiry();
        return sharedPreferences.getString(key, null);
    }

    public void setIntegerValue(String key, long seconds) {
        // Stores an absolute deadline, not the number passed in. Example: seconds 3600 at time t
        // stores t + 3,600,000 ms, and seconds 0 stores the current time.
        expiredAfterMilli = System.currentTimeMillis() + (seconds * 1000);
        editor.putLong(key, expiredAfterMilli);
        editor.commit();
    }

    public long getIntegerValue(String key) {
        // Returns 0 for an absent key, and checkExpiry treats 0 as expired.
        return sharedPreferences.getLong(key, 0);
    }

    private void checkExpiry() {
        long expireTime = getIntegerValue(EXPIRES);
        long currentTime = System.currentTimeMillis();
        // Example: a deadline set at t + 3,600,000 keeps the token for an hour. After that, or
        // with no deadline stored, the token is removed and EXPIRES is rewritten to the current
        // time, so any check in a later millisecond finds it expired and clears the token again.
        if (expireTime == 0 || currentTime > expireTime) {
            setStringValue(ACCESS_TOKEN, null);
            setIntegerValue(EXPIRES, 0);
        }

    }

    public void setIsNightMode(boolean b) {
        editor.putBoolean(IS_NIGHT_MODE, b);
        editor.commit();
    }

    public boolean getIsNightMode() {
        return sharedPreferences.getBoolean(IS_NIGHT_MODE, false);
    }

    public void setIsReviewed(boolean b) {
        editor.putBoolean(IS_REVIEWED, b);
        editor.commit();
    }

    public boolean getIsReviewed() {
        return sharedPreferences.getBoolean(IS_REVIEWED, false);
    }

    public void setCounter(int count) {
        editor.putInt(COUNTER, count);
        editor.commit();
    }

    public int getCounter() {
        // Defaults to 2 when never set, while the other counters start at 0.
        return sharedPreferences.getInt(COUNTER, 2);
    }


    public void setAdCounter(int count) {
        editor.putInt(AD_COUNTER, count);
        editor.commit();
    }

    public int getAdCounter() {
        return sharedPreferences.getInt(AD_COUNTER, 0);
    }

    public void setAdId(int count) {
        editor.putInt(AD_ID, count);
        editor.commit();
    }

    public int getAdId() {
        // -1 is the unset marker that MyApp.onCreate replaces with a random 0 or 1.
        return sharedPreferences.getInt(AD_ID, -1);
    }

    public void setAppOpenCounter(int count) {
        editor.putInt(APP_OPEN_COUNTER, count);
        editor.commit();
    }

    public int getAppOpenCounter() {
        return sharedPreferences.getInt(APP_OPEN_COUNTER, 0);
    }

    public void setAdInterstitialCount(int count) {
        editor.putInt(AD_INTERSTITIAL_COUNT, count);
        editor.commit();
    }

    public int getAdInterstitialCount() {
        return sharedPreferences.getInt(AD_INTERSTITIAL_COUNT, 0);
    }

    public void setInterstitialAdInterval(int count) {
        editor.putInt(INTERSTITIAL_AD_INTERVAL, count);
        editor.commit();
    }

    public int getInterstitialAdInterval() {
        // Both intervals default to 5 until remote values are stored.
        return sharedPreferences.getInt(INTERSTITIAL_AD_INTERVAL, 5);
    }

    public void setOpenAdInterval(int count) {
        editor.putInt(OPEN_AD_INTERVAL, count);
        editor.commit();
    }

    public int getOpenAdInterval() {
        return sharedPreferences.getInt(OPEN_AD_INTERVAL, 5);
    }

    public void setIsBannerAdAllow(boolean b) {
        editor.putBoolean(IS_BANNER_AD_ALLOW, b);
        editor.commit();
    }

    public boolean getIsBannerAdAllow() {
        // Ad permissions default to false, so no ad type is allowed until the remote switches are
        // first saved.
        return sharedPreferences.getBoolean(IS_BANNER_AD_ALLOW, false);
    }

    public void setIsOpenAdAllow(boolean b) {
        editor.putBoolean(IS_OPEN_AD_ALLOW, b);
        editor.commit();
    }

    public boolean getIsOpenAdAllow() {
        return sharedPreferences.getBoolean(IS_OPEN_AD_ALLOW, false);
    }

    public void setIsInterstitialAdAllow(boolean b) {
        editor.putBoolean(IS_INTERSTITIAL_AD_ALLOW, b);
        editor.commit();
    }

    public boolean getIsInterstitialAdAllow() {
        return sharedPreferences.getBoolean(IS_INTERSTITIAL_AD_ALLOW, false);
    }

    public void setIsPremium(boolean b) {
        editor.putBoolean(IS_PREMIUM, b);
        editor.commit();
    }

    public boolean getIsPremium() {
        return sharedPreferences.getBoolean(IS_PREMIUM, false);
    }


    public void setWeeklyPrice(String s) {
        editor.putString(WEEKLY_PRICE, s);
        editor.commit();
    }

    public String getWeeklyPrice() {
        // Fallback display prices, used until the billing lookup stores real ones; the text and
        // the numeric value are kept under separate keys.
        return sharedPreferences.getString(WEEKLY_PRICE, "$3.99");
    }

    public void setWeeklyPriceValue(String s) {
        editor.putString(WEEKLY_PRICE_VALUE, s);
        editor.commit();
    }

    public String getWeeklyPriceValue() {
        return sharedPreferences.getString(WEEKLY_PRICE_VALUE, "3.99");
    }

    public void setMonthlyPrice(String s) {
        editor.putString(MONTHLY_PRICE, s);
        editor.commit();
    }

    public String getMonthlyPrice() {
        return sharedPreferences.getString(MONTHLY_PRICE, "$11.99");
    }

    public void setMonthlyPriceValue(String s) {
        editor.putString(MONTHLY_PRICE_VALUE, s);
        editor.commit();
    }

    public String getMonthlyPriceValue() {
        return sharedPreferences.getString(MONTHLY_PRICE_VALUE, "11.99");
    }

    public void setYearlyPrice(String s) {
        editor.putString(YEARLY_PRICE, s);
        editor.commit();
    }

    public String getYearlyPrice() {
        return sharedPreferences.getString(YEARLY_PRICE, "$29.99");
    }

    public void setYearlyPriceValue(String s) {
        editor.putString(YEARLY_PRICE_VALUE, s);
        editor.commit();
    }

    public String getYearlyPriceValue() {
        return sharedPreferences.getString(YEARLY_PRICE_VALUE, "29.99");
    }

    public void setPlan(String s) {
        editor.putString(PLAN, s);
        editor.commit();
    }

    public String getPlan() {
        // An empty string means no plan, and MyApp writes it when no valid subscription is found.
        return sharedPreferences.getString(PLAN, "");
    }

    public void setRestore(boolean b) {
        editor.putBoolean(RESTORE, b);
        editor.commit();
    }

    public boolean getRestore() {
        // While this is true, MyApp rechecks owned subscriptions each time billing initializes.
        return sharedPreferences.getBoolean(RESTORE, false);
    }

    public void setDayQueries(int i) {
        // Uses a literal key rather than a constant, and the getter defaults to 1.
        editor.putInt("DayQueries", i);
        editor.commit();
    }

    public int getDayQueries() {
        return sharedPreferences.getInt("DayQueries", 1);
    }

    public void setRewardAd(boolean b) {
        editor.putBoolean(REWARD_AD, b);
        editor.commit();

    }

    public boolean getRewardAd() {
        return sharedPreferences.getBoolean(REWARD_AD, false);
    }


    public void setIsConsentFormNeeded(boolean b) {
        editor.putBoolean(IS_CONSENT_FORM_NEEDED, b);
        editor.commit();
    }

    public boolean getIsConsentFormNeeded() {
        // Defaults to true, so consent counts as needed until it is explicitly set to false.
        return sharedPreferences.getBoolean(IS_CONSENT_FORM_NEEDED, true);
    }

    public void setIsConsentFormAvailable(boolean b) {
        editor.putBoolean(IS_CONSENT_FORM_AVAILABLE, b);
        editor.commit();
    }

    public boolean getIsConsentFormAvailable() {
        return sharedPreferences.getBoolean(IS_CONSENT_FORM_AVAILABLE, false);
    }
}
