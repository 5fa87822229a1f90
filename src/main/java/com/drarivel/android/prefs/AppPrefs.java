/*
 * Keeps the app's persistent values through PrefsBase in one eagerly created singleton, where each
 * accessor pairs a fixed key with a default. Objects are written and read as JSON through one
 * Gson. Only the user profile is also cached in memory; every other object is parsed afresh on
 * each read, so an edit to a returned object is kept only once its setter runs. Each daily ad
 * counter pairs a count key with a companion "_day" key that holds the yyyyMMdd day the count
 * belongs to, and the count reads as 0 on any other day.
 */
package com.drarivel.android.prefs;

import com.drarivel.android.network.bean.AppConfig;
import com.drarivel.android.network.bean.CountryResponse;
import com.drarivel.android.ui.home.UploadConfig;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The signed-in user, the server's settings and the app's own switches, each under a key named
 * after its accessor. Objects are stored as JSON.
 */
public class AppPrefs extends PrefsBase {

    /**
     * Names of the app languages, at the indexes LocaleUtils.getSelectedLocale maps to locales.
     */
    public static final ArrayList<String> languageNames = new ArrayList<>(Arrays.asList(
            "English", "हिन्दी", "English (India)", "العربية", "Bahasa Indonesia", "Türkçe", "繁體中文"));

    /**
     * Created when the class loads; the private constructor makes this the only instance.
     */
    private static final AppPrefs instance = new AppPrefs();

    /**
     * One Gson with default naming is reused for every JSON read and write, so the stored keys
     * match field names.
     */
    private final Gson gson = new Gson();
    /**
     * In-memory copy of the stored profile. getUserInfo returns it without reading storage while
     * it is non-null, setUserInfo replaces it and setDescription clears it.
     */
    private UserProfile userInfo;

    public static AppPrefs getInstance() {
        return instance;
    }

    private AppPrefs() {
        // Every key below is stored under this one name, which is given to PrefsBase.
        super("com.drarivel.live.APP_PREFS");
    }

    // ---- the signed-in user

    /**
     * Empty when nobody is signed in.
     */
    public String getToken() {
        return getString("token", "");
    }

    public void setToken(String token) {
        putString("token", token);
    }

    /**
     * The profile as the server last sent it; null when nobody is signed in.
     */
    public UserProfile getUserInfo() {
        // Gson returns null for the empty default, so the cache stays null and storage is read
        // again on each call until a profile is stored.
        if (userInfo == null) {
            userInfo = gson.fromJson(getString("user_info", ""), UserProfile.class);
        }
        // The cache itself is returned, so changing its fields alters what later calls return but
        // not what is stored.
        return userInfo;
    }

    public void setUserInfo(UserProfile userInfo) {
        // The cache is set before the write, so the next getUserInfo returns this same object
        // without parsing.
        this.userInfo = userInfo;
        // Passes null through rather than the JSON text "null" that toJson would give.
        putString("user_info", userInfo == null ? null : gson.toJson(userInfo));
    }

    /**
     * 0 when nobody is signed in.
     */
    public long getCurrentUserId() {
        UserProfile profile = getUserInfo();
        return profile == null ? 0 : profile.getUserId();
    }

    /**
     * Changes the description inside the stored profile, which the profile editor reads back.
     */
    public void setDescription(String description) {
        // Parsed into a JsonObject rather than a UserProfile, so keys that UserProfile does not
        // declare survive the rewrite.
        JsonObject profile = gson.fromJson(getString("user_info", ""), JsonObject.class);
        if (profile == null) {
            // Nothing is written when no profile is stored.
            return;
        }
        profile.addProperty("description", description);
        putString("user_info", profile.toString());
        // Dropping the cache makes the next getUserInfo parse the new JSON; edits made to the old
        // cached object without setUserInfo are lost.
        userInfo = null;
    }

    public void setLoginError(boolean loginError) {
        putBoolean("login_error", loginError);
    }

    // ---- install attribution

    /**
     * The advertising id, stored as "" when there is none.
     */
    public String getAppsFlyerId() {
        return getString("apps_flyer_id", "");
    }

    public void setAppsFlyerId(String appsFlyerId) {
        putString("apps_flyer_id", appsFlyerId);
    }

    public String getStatusValue() {
        // These attribution values all default to the empty string until they are set.
        return getString("status_value", "");
    }

    public void setStatusValue(String statusValue) {
        putString("status_value", statusValue);
    }

    public String getMediaSource() {
        return getString("media_source", "");
    }

    public void setMediaSource(String mediaSource) {
        putString("media_source", mediaSource);
    }

    public String getCampaign() {
        return getString("campaign", "");
    }

    public void setCampaign(String campaign) {
        putString("campaign", campaign);
    }

    // ---- settings sent by the server

    /**
     * The defaults of AppConfig until the server's config has been stored.
     */
    public AppConfig getServerConfig() {
        // Parsed on every call, so each call returns a new object and an edit to it is kept only
        // through setServerConfig.
        AppConfig config = gson.fromJson(getString("server_config", ""), AppConfig.class);
        return config == null ? new AppConfig() : config;
    }

    public void setServerConfig(AppConfig config) {
        putString("server_config", gson.toJson(config));
    }

    /**
     * Upload settings; the upload type is empty until they are stored, so uploads go to the app
     * server.
     */
    public UploadConfig getObsConfig() {
        // Parsed on every call, like getServerConfig; this class has no setter for obs_config.
        UploadConfig config = gson.fromJson(getString("obs_config", ""), UploadConfig.class);
        return config == null ? new UploadConfig() : config;
    }

    /**
     * Null when no list has been stored.
     */
    public ArrayList<CountryResponse> getCountryList() {
        // The anonymous TypeToken subclass keeps the element type, which a plain class literal
        // would lose to erasure, so the list holds CountryResponse objects.
        return gson.fromJson(getString("country_list", ""), new TypeToken<ArrayList<CountryResponse>>() {
        }.getType());
    }

    public void setCountryList(ArrayList<CountryResponse> countryList) {
        putString("country_list", gson.toJson(countryList));
    }

    public List<com.drarivel.android.ui.me.bean.AppConfig.TagInfo> getTagsList() {
        // TagInfo is nested in the ui.me.bean AppConfig, not in the network.bean AppConfig
        // imported above.
        List<com.drarivel.android.ui.me.bean.AppConfig.TagInfo> list = gson.fromJson(getString("tags_list", ""),
                new TypeToken<List<com.drarivel.android.ui.me.bean.AppConfig.TagInfo>>() {
                }.getType());
        // Unlike getCountryList, an absent value gives an empty list, never null.
        return list == null ? new ArrayList<>() : list;
    }

    public void setTagsList(List<com.drarivel.android.ui.me.bean.AppConfig.TagInfo> tagsList) {
        putString("tags_list", gson.toJson(tagsList));
    }

    public String getResVersionGift() {
        return getString("res_version_gift", "");
    }

    public void setResVersionGift(String version) {
        putString("res_version_gift", version);
    }

    public String getUpdateLink() {
        return getString("update_link", "");
    }

    public long getRoomMusicNumLimit() {
        // The server values from here on have no setter in this class, and each read returns its
        // default while the key is absent: 20 for the music limit, 1 for the switches and 0 for
        // the prices.
        return getLong("room_music_num_limit", 20);
    }

    public long getCatchFishSwitch() {
        return getLong("catch_fish_switch", 1);
    }

    public long getDailyTaskSwitch() {
        return getLong("daily_task_switch", 1);
    }

    public long getShowFactMatchBtn() {
        return getLong("show_fact_match_btn", 1);
    }

    public long getCallShowHangup() {
        return getLong("call_show_hangup", 1);
    }

    public long getAfEventClientControl() {
        return getLong("af_event_client_control", 0);
    }

    public long getCallAudioPrice() {
        return getLong("call_audio_price", 0);
    }

    public long getCallVideoPrice() {
        return getLong("call_video_price", 0);
    }

    public long getTranslationPrice() {
        return getLong("translation_price", 0);
    }

    // ---- anchor bonus task

    /**
     * In milliseconds.
     */
    public long getBonusTaskDelay() {
        // 300000 ms is five minutes.
        return getLong("bonus_task_delay", 300000);
    }

    public long getBonusTaskTimeLimitMillis() {
        // 1800000 ms is thirty minutes.
        return getLong("bonus_task_time_limit_millis", 1800000);
    }

    public long getBonusTaskThresholdA() {
        return getLong("bonus_task_threshold_a", 1);
    }

    public long getBonusTaskThresholdB() {
        return getLong("bonus_task_threshold_b", 1);
    }

    public long getBonusTaskReward() {
        // The reward defaults to 5 and the rate to 10; nothing here combines them.
        return getLong("bonus_task_reward", 5);
    }

    public long getBonusTaskRewardRate() {
        return getLong("bonus_task_reward_rate", 10);
    }

    public long getBonusTaskAnchorReceive() {
        return getLong("bonus_task_anchor_receive", 5);
    }

    public boolean isBonusTaskDialog() {
        // Reads back what setBonusTaskDialog stored, and false before then.
        return getBoolean("bonus_task_dialog", false);
    }

    public void setBonusTaskDialog(boolean dontShow) {
        putBoolean("bonus_task_dialog", dontShow);
    }

    public boolean isBonusMessageTaskDialog() {
        // Reads back what setBonusMessageTaskDialog stored, and false before then.
        return getBoolean("bonus_message_task_dialog", false);
    }

    public void setBonusMessageTaskDialog(boolean dontShow) {
        putBoolean("bonus_message_task_dialog", dontShow);
    }

    // ---- ads: rates are out of 100, the daily counts start again each day

    public long getAdInterRate() {
        // Every ad value defaults to 0 while its key is absent.
        return getLong("ad_inter_rate", 0);
    }

    public long getAdInterLimit() {
        return getLong("ad_inter_limit", 0);
    }

    public long getAdInterToday() {
        // Today's count only; a count stored on an earlier day reads as 0.
        return getToday("ad_inter_today");
    }

    public void increaseAdInterToday() {
        increaseToday("ad_inter_today");
    }

    public long getAdInterUserDetailRate() {
        return getLong("ad_inter_user_detail_rate", 0);
    }

    public long getAdInterUserDetailLimit() {
        return getLong("ad_inter_user_detail_limit", 0);
    }

    public long getAdInterUserDetailToday() {
        return getToday("ad_inter_user_detail_today");
    }

    public void incrementAdInterUserDetailToday() {
        increaseToday("ad_inter_user_detail_today");
    }

    public long getAdProfileOutTypeSwitch() {
        return getLong("ad_profile_out_type_switch", 0);
    }

    public long getAdNativeImRate() {
        return getLong("ad_native_im_rate", 0);
    }

    public long getAdNativeProfileBottomRate() {
        return getLong("ad_native_profile_bottom_rate", 0);
    }

    public long getNearbyNativeBannerRate() {
        return getLong("nearby_native_banner_rate", 0);
    }

    public long getNearbyNativeBannerShow() {
        return getLong("nearby_native_banner_show", 0);
    }

    public long getNearbyNativeBannerLimit() {
        return getLong("nearby_native_banner_limit", 0);
    }

    public long getNearbyNativeBannerToday() {
        return getToday("nearby_native_banner_today");
    }

    private long getToday(String key) {
        // Example: when the "_day" key holds today and the count is 4, the result is 4. When it
        // holds an earlier day the result is 0, and the stored 4 stays in place until
        // increaseToday overwrites it.
        return today().equals(getString(key + "_day", "")) ? getLong(key, 0) : 0;
    }

    private void increaseToday(String key) {
        // Counted from getToday, so a stale count restarts: 4 from an earlier day becomes 1, and 4
        // from today becomes 5.
        long count = getToday(key) + 1;
        // The day key is rewritten on every increase, so it always names the day the stored count
        // belongs to.
        putString(key + "_day", today());
        putLong(key, count);
    }

    private static String today() {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale, and the default time
        // zone makes the day roll over at local midnight. SimpleDateFormat is not thread-safe, so
        // a new one is made on each call.
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
    }

    // ---- the app's own switches

    public Set<String> getPaySdkList() {
        return getStringSet("pay_sdk_list");
    }

    public void addPaySdk(String paySdk) {
        Set<String> set = getPaySdkList();
        // A name that is already present leaves the set unchanged, since a Set ignores duplicates.
        set.add(paySdk);
        putStringSet("pay_sdk_list", set);
    }

    public String getNationCode() {
        return getString("nation_code", "");
    }

    public void setNationCode(String nationCode) {
        putString("nation_code", nationCode);
    }

    /**
     * The country code picked for the voice room list; empty means every country.
     */
    public String getCountryId() {
        return getString("country_id", "");
    }

    public void setCountryId(String countryCode) {
        putString("country_id", countryCode);
    }

    /**
     * The id of the newest announcement the user has opened.
     */
    public long getAnnouncementId() {
        // 0 until an id is stored.
        return getLong("announcement_id", 0);
    }

    public void setAnnouncementId(long id) {
        putLong("announcement_id", id);
    }

    public boolean isSoundOff() {
        // The sound and vibration flags default to false.
        return getBoolean("sound_off", false);
    }

    public void setSoundOff(boolean soundOff) {
        putBoolean("sound_off", soundOff);
    }

    public boolean isVibrate() {
        return getBoolean("vibrate", false);
    }

    public void setVibrate(boolean vibrate) {
        putBoolean("vibrate", vibrate);
    }

    public boolean isShowQuickCall() {
        return getBoolean("show_quick_call", false);
    }

    public void setShowQuickCall(boolean shown) {
        putBoolean("show_quick_call", shown);
    }

    public boolean isShowFastCall() {
        return getBoolean("show_fast_call", false);
    }

    public void setShowFastCall(boolean shown) {
        putBoolean("show_fast_call", shown);
    }

    /**
     * Whether a gift is confirmed before it is sent.
     */
    public boolean isGiftDialog() {
        // Defaults to true, so confirmation is on; this class has no setter for it.
        return getBoolean("gift_dialog", true);
    }

    /**
     * Whether unlocking a private photo is confirmed first.
     */
    public boolean isUnlockPhotoDialog() {
        // Defaults to true until setUnlockPhotoDialog stores another value.
        return getBoolean("unlock_photo_dialog", true);
    }

    public void setUnlockPhotoDialog(boolean show) {
        putBoolean("unlock_photo_dialog", show);
    }

    public boolean isNotifyDialog() {
        return getBoolean("notify_dialog", true);
    }

    public void setNotifyDialog(boolean show) {
        putBoolean("notify_dialog", show);
    }

    public long getNotifyTime() {
        // 0 until setNotifyTime stores a time.
        return getLong("notify_time", 0);
    }

    public void setNotifyTime(long time) {
        putLong("notify_time", time);
    }

    /**
     * show_rate and show_rate_vip hold int counts written with putInt, unlike the long values
     * elsewhere in this class.
     */
    public void setShowRate(int count) {
        putInt("show_rate", count);
    }

    public void setShowRateVip(int count) {
        putInt("show_rate_vip", count);
    }

    public void setShowRateDialog(boolean shown) {
        putBoolean("show_rate_dialog", shown);
    }
}
