/*
 * Keeps one device's miscellaneous settings in a DeviceOtherSetting object and persists it in
 * DeviceSharedPf as a serialized string. getLocalDeviceOtherSettingInfo should run first: it picks
 * the storage key from the type, loads the stored object or a blank one, and remembers the type.
 * The getter/setter pairs then read and write fields of that in-memory object only. Nothing
 * reaches storage until saveDeviceOtherInfo writes the whole object back under the same key. Each
 * load replaces the object, so unsaved changes are dropped when a type is loaded again.
 */
package com.mivoto.cpluse.ProductNeed.manager;

import android.content.Context;

import com.mivoto.cpluse.ProductNeed.entity.DeviceOtherSetting;
import com.mivoto.cpluse.utils.Conversion;
import com.mivoto.cpluse.utils.DeviceSharedPf;

public class DeviceOtherInfoManager {
    /**
     * Set lazily by getInstance; the constructor is public, so separately built instances keep
     * their own setting objects and do not share this one.
     */
    private static DeviceOtherInfoManager instance = null;
    private Context context;
    DeviceSharedPf deviceSharedPf;
    /**
     * The object every accessor reads and writes; it starts blank and is replaced on each load, so
     * a reference a caller got from an earlier load no longer tracks the manager's state.
     */
    private DeviceOtherSetting deviceOtherSetting;
    /**
     * Type from the last load, used as the key suffix; before any load it is null, and string
     * concatenation would then make save write under "deviceOtherSettingInfo_null".
     */
    String type;

    /**
     * Returns the shared instance, creating it on the first call; the context passed on later
     * calls is ignored.
     */
    public static DeviceOtherInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceOtherInfoManager(context);
        }
        return instance;
    }

    public DeviceOtherInfoManager(Context context) {
        this.context = context;
        deviceOtherSetting = new DeviceOtherSetting();
        // The preferences helper is fetched once here and reused by every later load and save.
        deviceSharedPf = DeviceSharedPf.getInstance(this.context);
    }

    /**
     * A null or empty type falls back to "ODM", so "" reads the key "deviceOtherSettingInfo_ODM";
     * if deserialization yields null, a fresh DeviceOtherSetting is used instead, so the method
     * never returns null.
     */
    public DeviceOtherSetting getLocalDeviceOtherSettingInfo(String type) {
        if (type == null || type.equals("")) {
            type = "ODM";
        }
        // The type is stored before loading so that a later saveDeviceOtherInfo writes back to the
        // same key that was read.
        this.type = type;
        deviceOtherSetting = (DeviceOtherSetting) Conversion.stringToObject(deviceSharedPf.getString("deviceOtherSettingInfo_" + type, null));
        if (deviceOtherSetting == null) {
            deviceOtherSetting = new DeviceOtherSetting();
        }
        return deviceOtherSetting;
    }

    /**
     * Serializes the entire current object and overwrites the entry for the last loaded type;
     * setters alone never persist anything.
     */
    public void saveDeviceOtherInfo() {
        deviceSharedPf.setString("deviceOtherSettingInfo_" + type, Conversion.objectToString(deviceOtherSetting));
    }

    /**
     * This and the accessors below work only on the in-memory object and do no range checks, so
     * any value is kept exactly as passed until the next save.
     */
    public boolean isUnLost() {
        return deviceOtherSetting.isUnLost;
    }

    public void setUnLost(boolean is_unlost) {
        this.deviceOtherSetting.isUnLost = is_unlost;
    }

    public boolean isLongSitRemind() {
        return deviceOtherSetting.longSitRemind;
    }

    public void setLongSitRemind(boolean longsit_remind) {
        this.deviceOtherSetting.longSitRemind = longsit_remind;
    }

    public int getLongSitTime() {
        return deviceOtherSetting.longSitTime;
    }

    public void setLongSitTime(int longsit_time) {
        this.deviceOtherSetting.longSitTime = longsit_time;
    }

    public int getLightScreenTime() {
        return deviceOtherSetting.lightScreenTime;
    }

    public void setLightScreenTime(int light_screen_time) {
        this.deviceOtherSetting.lightScreenTime = light_screen_time;
    }

    public int getWeatherMeasureTime() {
        return deviceOtherSetting.weatherMeasureTime;
    }

    public void setWeatherMeasureTime(int weather_time) {
        this.deviceOtherSetting.weatherMeasureTime = weather_time;
    }

    //自动检测心率开关
    public boolean isAutoHeartTest() {
        return deviceOtherSetting.isAutoHeartTest;
    }

    //自动检测心率开关
    public void setAutoHeartTest(boolean isAutoHeartTest) {
        this.deviceOtherSetting.isAutoHeartTest = isAutoHeartTest;
    }



    public boolean isDisturbRemind() {
        return deviceOtherSetting.isDisturbRemind;
    }

    public void setDisturbRemind(boolean isDisturbRemind) {
        this.deviceOtherSetting.isDisturbRemind = isDisturbRemind;
    }

    public boolean isEnableWrist() {
        return deviceOtherSetting.isEnableWrist;
    }

    public void setEnableWrist(boolean isEnableWrist) {
        this.deviceOtherSetting.isEnableWrist = isEnableWrist;
    }

    /**
     * Start and end values are stored independently; nothing here checks that the start comes
     * before the end.
     */
    public int getLongSitStartTime() {
        return deviceOtherSetting.longSitStartTime;
    }

    public void setLongSitStartTime(int longSitStartTime) {
        this.deviceOtherSetting.longSitStartTime = longSitStartTime;
    }

    public int getLongSitEndTime() {
        return deviceOtherSetting.longSitEndTime;
    }

    public void setLongSitEndTime(int longSitEndTime) {
        this.deviceOtherSetting.longSitEndTime = longSitEndTime;
    }

    public boolean isHeshui() {
        return deviceOtherSetting.isHeshui;
    }

    public void setHeshui(boolean isHeshui) {
        this.deviceOtherSetting.isHeshui = isHeshui;
    }

    /**
     * As with the other start/end pairs, these three drink-related ints are copied through
     * unchanged with no ordering or bounds enforced.
     */
    public int getHeshuiStartTime() {
        return deviceOtherSetting.heshuiStartTime;
    }

    public void setHeshuiStartTime(int heshuiStartTime) {
        this.deviceOtherSetting.heshuiStartTime = heshuiStartTime;
    }

    public int getHeshuiEbEndTime() {
        return deviceOtherSetting.heshuiEbEndTime;
    }

    public void setHeshuiEbEndTime(int heshuiEbEndTime) {
        this.deviceOtherSetting.heshuiEbEndTime = heshuiEbEndTime;
    }

    public int getHeshuiTime() {
        return deviceOtherSetting.heshuiTime;
    }

    public void setHeshuiTime(int heshuiTime) {
        this.deviceOtherSetting.heshuiTime = heshuiTime;
    }

    public int getWristStartTime() {
        return deviceOtherSetting.wristStartTime;
    }

    public void setWristStartTime(int wristStartTime) {
        this.deviceOtherSetting.wristStartTime = wristStartTime;
    }

    public int getWristEndTime() {
        return deviceOtherSetting.wristEndTime;
    }

    public void setWristEndTime(int wristEndTime) {
        this.deviceOtherSetting.wristEndTime = wristEndTime;
    }

    public boolean isEnableChangePalm() {
        return deviceOtherSetting.isEnableChangePalm;
    }

    public void setEnableChangePalm(boolean isEnableChangePalm) {
        this.deviceOtherSetting.isEnableChangePalm = isEnableChangePalm;
    }

    public boolean is12HourFormat() {
        return deviceOtherSetting.is12HourFormat;
    }

    public void setIs12HourFormat(boolean is12HourFormat) {
        this.deviceOtherSetting.is12HourFormat = is12HourFormat;
    }

    public boolean isMetric() {
        return deviceOtherSetting.isMetric;
    }

    public void setMetric(boolean isMetric) {
        this.deviceOtherSetting.isMetric = isMetric;
    }

    public boolean isEnableOdmWrist() {
        return deviceOtherSetting.isEnableOdmWrist;
    }

    public void setEnableOdmWrist(boolean isEnableOdmWrist) {
        this.deviceOtherSetting.isEnableOdmWrist = isEnableOdmWrist;
    }

    /**
     * The setter's parameter is spelled OdimWuraoStartTime but writes the field OdmWuraoStartTime;
     * the same applies to the end-time setter.
     */
    public int getOdmWuraoStartTime() {
        return deviceOtherSetting.OdmWuraoStartTime;
    }

    public void setOdmWuraoStartTime(int OdimWuraoStartTime) {
        this.deviceOtherSetting.OdmWuraoStartTime = OdimWuraoStartTime;
    }

    public int getOdmWuraoEndTime() {
        return deviceOtherSetting.OdmWuraoEndTime;
    }

    public void setOdmWuraoEndTime(int OdimWuraoEndTime) {
        this.deviceOtherSetting.OdmWuraoEndTime = OdimWuraoEndTime;
    }

    public boolean isOdmLeftWrist() {
        return deviceOtherSetting.isOdmLeftWrist;
    }

    public void setOdmLeftWrist(boolean isOdmLeftWrist) {
        this.deviceOtherSetting.isOdmLeftWrist = isOdmLeftWrist;
    }

    public int getLongSitRepeat() {
        return deviceOtherSetting.longSitRepeat;
    }

    public void setLongSitRepeat(int longSitRepeat) {
        this.deviceOtherSetting.longSitRepeat = longSitRepeat;
    }

    public boolean isTiwenMeasure() {
        return deviceOtherSetting.isTiwenMeasure;
    }

    public void setTiwenMeasure(boolean isTiwenMeasure) {
        this.deviceOtherSetting.isTiwenMeasure = isTiwenMeasure;
    }

    /**
     * gmdValue is an unchecked int, so any validation of its range is left to callers.
     */
    public int getGmdValue() {
        return deviceOtherSetting.gmdValue;
    }

    public void setGmdValue(int gmdValue) {
        this.deviceOtherSetting.gmdValue = gmdValue;
    }


    public boolean isLookBookRemind() {
        return deviceOtherSetting.lookBookRemind;
    }

    public void setLookBookRemind(boolean lookBookRemind) {
        this.deviceOtherSetting.lookBookRemind = lookBookRemind;
    }

    public int getLookBookRepeat() {
        return deviceOtherSetting.lookBookRepeat;
    }

    public void setLookBookRepeat(int lookBookRepeat) {
        this.deviceOtherSetting.lookBookRepeat = lookBookRepeat;
    }

    public int getLookBookTime() {
        return deviceOtherSetting.lookBookTime;
    }

    public void setLookBookTime(int lookBookTime) {
        this.deviceOtherSetting.lookBookTime = lookBookTime;
    }

    public int getLookBookStartTime() {
        return deviceOtherSetting.lookBookStartTime;
    }

    public void setLookBookStartTime(int lookBookStartTime) {
        this.deviceOtherSetting.lookBookStartTime = lookBookStartTime;
    }

    public int getLookBookEndTime() {
        return deviceOtherSetting.lookBookEndTime;
    }

    public void setLookBookEndTime(int lookBookEndTime) {
        this.deviceOtherSetting.lookBookEndTime = lookBookEndTime;
    }

    public int getLowheadTimeGpa() {
        return deviceOtherSetting.lowheadTimeGpa;
    }

    public void setLowheadTimeGpa(int lowheadTimeGpa) {
        this.deviceOtherSetting.lowheadTimeGpa = lowheadTimeGpa;
    }

    /**
     * Like every accessor pair above, this value survives a restart only after saveDeviceOtherInfo
     * is called.
     */
    public int getNearbyTimeGpa() {
        return deviceOtherSetting.nearbyTimeGpa;
    }

    public void setNearbyTimeGpa(int nearbyTimeGpa) {
        this.deviceOtherSetting.nearbyTimeGpa = nearbyTimeGpa;
    }
}
