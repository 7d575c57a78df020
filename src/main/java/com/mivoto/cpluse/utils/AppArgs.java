/*
 * Keeps the app's settings in the private preferences file "appargs" behind one shared instance.
 * Generic getters and setters wrap the preferences and a single reusable editor. Each named
 * accessor below pairs a setting with a fixed key and the default returned before anything is
 * stored. Setters commit at once, so a value is on disk when the call returns. Lists and token
 * objects are stored as Gson JSON text under a string key, and a few keys are built per device
 * from a name or MAC.
 */
package com.mivoto.cpluse.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.cpluse.entity.Weather;
import com.sweetzpot.stravazpot.authenticaton.model.RefreshTokenResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings: each value stands under one key, which its setter and getter share.
 */
public class AppArgs {
    /**
     * Built by the first getInstance call; later calls return it and ignore the Context they pass.
     */
    private static AppArgs instance;
    private SharedPreferences prefs;
    /**
     * Shared by every setter; each put is committed at once, so no edits are left pending between
     * calls.
     */
    private SharedPreferences.Editor editor;

    private AppArgs(Context context) {
        prefs = context.getSharedPreferences("appargs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static AppArgs getInstance(Context context) {
        if (instance == null)
            instance = new AppArgs(context);
        return instance;
    }

    /**
     * A missing key reads as the empty string; the named getters that need another default pass it
     * explicitly.
     */
    public String getString(String key) { return prefs.getString(key, ""); }
    public String getString(String key, String def) { return prefs.getString(key, def); }
    /**
     * commit writes on the calling thread, and its boolean result is not passed back.
     */
    public void setString(String key, String value) { editor.putString(key, value).commit(); }
    /**
     * A missing int reads as 0 unless the caller passes its own default.
     */
    public int getInt(String key) { return prefs.getInt(key, 0); }
    public int getInt(String key, int def) { return prefs.getInt(key, def); }
    public void setInt(String key, int value) { editor.putInt(key, value).commit(); }
    public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
    public void setBoolean(String key, boolean value) { editor.putBoolean(key, value).commit(); }
    public void setFloat(String key, float value) { editor.putFloat(key, value).commit(); }
    /**
     * Private; the weather and Strava time setters store their long values through it.
     */
    private void setLong(String key, long value) { editor.putLong(key, value).commit(); }

    // account
    public String getToken() { return getString("token"); }
    public void setToken(String s) { setString("token", s); }
    public String getUserid() { return getString("userid"); }
    public void setUserid(String s) { setString("userid", s); }
    public String getAccount() { return getString("account"); }
    public void setAccount(String s) { setString("account", s); }
    public String getPassword() { return getString("password"); }
    public void setPassword(String s) { setString("password", s); }
    /**
     * Auto login stays off until setAutoLogin(true) is stored.
     */
    public boolean isAutoLogin() { return getBoolean("auto_login", false); }
    public void setAutoLogin(boolean b) { setBoolean("auto_login", b); }
    public void setLoginPlatForm(int i) { setInt("login_platform", i); }
    public void setOpenID(String s) { setString("open_id", s); }
    public String getUserCode() { return getString("user_code"); }
    public boolean getUploadInfoSuccess() { return getBoolean("upload_info_success", false); }
    public void setUploadInfoSuccess(boolean b) { setBoolean("upload_info_success", b); }
    /**
     * Defaults to true, so an install that never stored the flag counts as a first registration.
     */
    public boolean getsetIsFirtRegister() { return getBoolean("first_register", true); }
    public void setIsFirtRegister(boolean b) { setBoolean("first_register", b); }
    /**
     * Follower and focus counts read as 0 until stored.
     */
    public int getfansNum() { return getInt("fans_num"); }
    public void setfansNum(int i) { setInt("fans_num", i); }
    public int getfocusNum() { return getInt("focus_num"); }
    public void setfocusNum(int i) { setInt("focus_num", i); }
    /**
     * A missing sign state reads as "_0", not as the empty string.
     */
    public String getSignState() { return getString("sign_state", "_0"); }
    public void setSignState(String s) { setString("sign_state", s); }

    // profile
    public String getNickname() { return getString("nickname"); }
    public void setNickname(String s) { setString("nickname", s); }
    public String getAvater() { return getString("avatar"); }
    public void setAvater(String s) { setString("avatar", s); }
    /**
     * A missing sex reads as a fixed non-empty default rather than the empty string.
     */
    public String getSex() { return getString("sex", "男"); }
    public void setSex(String s) { setString("sex", s); }
    public void setBirth(String s) { setString("birth", s); }
    public void setHeight(String s) { setString("height", s); }
    public void setWeight(String s) { setString("weight", s); }
    public void setHeightType(int i) { setInt("heightType", i); }
    public void setWeightType(int i) { setInt("weightType", i); }
    /**
     * Inch units are off, and the unit tip counts as not yet shown, until these flags are stored.
     */
    public boolean getIsInch() { return getBoolean("is_inch", false); }
    public void setIsInch(boolean b) { setBoolean("is_inch", b); }
    public boolean getUnitTiped() { return getBoolean("unit_tip", false); }
    public void setUnitTip(boolean b) { setBoolean("unit_tip", b); }
    public String getJingqiStartDay() { return getString("jingqi_start_day"); }
    public void setJingqiStartDay(String s) { setString("jingqi_start_day", s); }
    /**
     * A missing gap reads as 28.
     */
    public int getJingqiGap() { return getInt("jingqi_gap", 28); }
    public void setJingqiGap(int i) { setInt("jingqi_gap", i); }
    public String getlastJingqiNotice() { return getString("last_jingqi_notice"); }
    public void setlastJingqiNotice(String s) { setString("last_jingqi_notice", s); }
    public String getlasteOptometry() { return getString("last_optometry"); }
    public void setlasteOptometry(String s) { setString("last_optometry", s); }
    public void setPhonePressure(float f) { setFloat("phone_pressure", f); }

    // goals
    public int getStepGoal() { return getInt("target", 10000); }
    /**
     * Shares the key "target" with getStepGoal, which reads 10000 when nothing is stored.
     */
    public void setStepGoal(int i) { setInt("target", i); }
    /**
     * Calorie and distance goals read as 0 until stored.
     */
    public int getCaloriesGoal() { return getInt("calories_goal"); }
    public void setCaloriesGoal(int i) { setInt("calories_goal", i); }
    public int getDistanceGoal() { return getInt("distance_goal"); }
    public void setDistanceGoal(int i) { setInt("distance_goal", i); }

    // home pages and tips
    public String getSelectedPage() { return getString("selected_page", "1-2-4-5-"); }
    /**
     * Page lists are strings of ids, each followed by "-"; the selected and full lists default to
     * "1-2-4-5-", and the unselected list defaults to "".
     */
    public void setSelectedPage(String s) { setString("selected_page", s); }
    public String getUnSelectedPage() { return getString("unselected_page", ""); }
    public void setUnSelectedPage(String s) { setString("unselected_page", s); }
    public String getAllPage() { return getString("all_page", "1-2-4-5-"); }
    public void setAllPage(String s) { setString("all_page", s); }
    /**
     * The home and sleep-music tips count as not shown until stored.
     */
    public boolean getHomeTiped() { return getBoolean("home_tip", false); }
    public void setHomeTip(boolean b) { setBoolean("home_tip", b); }
    public boolean getSleepMusicTiped() { return getBoolean("sleep_music_tip", false); }
    public void setSleepAddMusicTip(boolean b) { setBoolean("sleep_music_tip", b); }
    /**
     * Unlike the other tip flags, this one defaults to true.
     */
    public boolean getBaiMingDanTip() { return getBoolean("baimingdan_tip", true); }
    public void setBaiMingDanTip(boolean b) { setBoolean("baimingdan_tip", b); }
    /**
     * The latest heart value reads as 0 until one is stored.
     */
    public int getLastestHeart() { return getInt("latest_heart"); }
    public void setLatestHeart(int i) { setInt("latest_heart", i); }
    public void setLatestSportType(int i) { setInt("latest_sport_type", i); }

    // sport, location, weather
    public boolean isSportAbNormalExit() { return getBoolean("sport_abnormal_exit", false); }
    /**
     * Both sport flags read as false until stored.
     */
    public void setSportAbNormalExit(boolean b) { setBoolean("sport_abnormal_exit", b); }
    public boolean isSyncServerExerciseFinished() { return getBoolean("sync_server_exercise_finished", false); }
    public void setSyncServerExerciseFinished(boolean b) { setBoolean("sync_server_exercise_finished", b); }
    /**
     * Location values are kept as strings and read as "" until stored.
     */
    public String getCounty() { return getString("county"); }
    public void setCounty(String s) { setString("county", s); }
    public String getLatitude() { return getString("latitude"); }
    public void setLatitude(String s) { setString("latitude", s); }
    public String getLongitude() { return getString("longitude"); }
    public void setLongitude(String s) { setString("longitude", s); }
    /**
     * True, the default, means Celsius, matching the parameter name of setWeatherUnit.
     */
    public boolean getWeatherCUnit() { return getBoolean("weather_c_unit", true); }
    public void setWeatherUnit(boolean celsius) { setBoolean("weather_c_unit", celsius); }
    public void setlastWeatherTransed(long l) { setLong("last_weather_transed", l); }
    /** The forecast DataRepo fetched last; OdmSdk sends it to the watch (1a). */
    public void setWeather(List<Weather> list) { setString("weathers", new Gson().toJson(list)); }
    /**
     * Missing text is "", which Gson parses to null, so an empty list is returned instead;
     * otherwise the JSON is read back as a list of Weather.
     */
    public List<Weather> getWeathers() {
        List<Weather> list = new Gson().fromJson(getString("weathers"), new TypeToken<List<Weather>>() {}.getType());
        return list == null ? new ArrayList<Weather>() : list;
    }
    public void setLastUpLoadTime(String s) { setString("last_upload_time", s); }
    public void setGpsToken(String s) { setString("gps_token", s); }
    /**
     * The Strava access token reads as "" until stored.
     */
    public String getStravaToken() { return getString("strava_token"); }
    public void setStravaToken(String s) { setString("strava_token", s); }
    public void setStravaTokenTime(long seconds) { setLong("strava_token_time", seconds); }
    /**
     * The whole result is stored as JSON; getRefreshToken gives null when nothing is stored, since
     * Gson parses "" to null.
     */
    public void setRefreshToken(RefreshTokenResult result) { setString("strava_refresh_token", new Gson().toJson(result)); }
    public RefreshTokenResult getRefreshToken() { return new Gson().fromJson(getString("strava_refresh_token"), RefreshTokenResult.class); }

    // device
    public String getDeviceName() { return getString("device_name"); }
    /**
     * Reads "" until something stores "device_factory"; the same holds for the device name above.
     */
    public String getDeviceFactory() { return getString("device_factory"); }
    public String getDeviceMacAddress() { return getString("device_address"); }
    public void setDeviceMacAddress(String s) { setString("device_address", s); }
    /** The model the watch reports as its hardware revision. */
    public String getRealDeviceType() { return getString("hard_version"); }
    /**
     * Writes the "hard_version" key that getRealDeviceType reads.
     */
    public void setHardVersion(String s) { setString("hard_version", s); }
    public String getOdmBraceletVersion() { return getString("odm_bracelet_version"); }
    public void setOdmBraceletVersion(String s) { setString("odm_bracelet_version", s); }
    public void setDeviceVersion(String s) { setString("device_version", s); }
    public void setFactoryTestCode(String s) { setString("factory_test_code", s); }
    public void setIdentifier(String s) { setString("identifier", s); }
    public String getSyncLanguage() { return getString("sync_language"); }
    public void setSyncLanguage(String s) { setString("sync_language", s); }
    /**
     * Sync state, picture sync state and jiepaiqi read as 0 until stored.
     */
    public int getSyncState() { return getInt("sync_state"); }
    public void setSyncState(int i) { setInt("sync_state", i); }
    public int getSyncPictureState() { return getInt("sync_picture_state"); }
    public void setSyncPictureState(int i) { setInt("sync_picture_state", i); }
    public int getJiepaiqi() { return getInt("jiepaiqi"); }
    public void setJiepaiqi(int i) { setInt("jiepaiqi", i); }
    public boolean getNeedGpsLinked() { return getBoolean("need_gps_linked", false); }
    /**
     * Per-device flag keyed by the name plus "_hongwai", so device "W1" uses "W1_hongwai"; a
     * device never stored reads false.
     */
    public boolean isHongWaiSettingFininsh(String deviceName) { return getBoolean(deviceName + "_hongwai", false); }
    public void setHongWaiSetting(String deviceName, boolean b) { setBoolean(deviceName + "_hongwai", b); }
    public void setAllowSendFactory(boolean b) { setBoolean("allow_send_factory", b); }
    public void setNeedTransfPic(boolean b) { setBoolean("need_transf_pic", b); }
    public void setNeedSyncSetting(boolean b) { setBoolean("need_sync_setting", b); }
    public void setUsePhoneGPS(boolean b) { setBoolean("use_phone_gps", b); }
    /**
     * Per-device flag keyed by the MAC plus "_upload_product".
     */
    public void setUploadProduct(String mac, boolean b) { setBoolean(mac + "_upload_product", b); }
}
