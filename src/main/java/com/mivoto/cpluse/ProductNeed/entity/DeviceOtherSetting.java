/*
 * Serializable holder of band preferences: remind windows, wrist and palm options, units, clock
 * format, a do-not-disturb window and a few tuning values, with defaults set by the field
 * initializers. Every field is public, so callers can bypass the getter/setter pairs, which store
 * values unchanged with no range checks. Deserialization restores fields from the stream without
 * rerunning the initializers, so a field missing from the stream comes back as 0 or false rather
 * than its default.
 */
package com.mivoto.cpluse.ProductNeed.entity;

import java.io.Serializable;

/**
 * 手环相关的
 */
public class DeviceOtherSetting implements Serializable {
    public boolean isUnLost;//防丢器功能
    public boolean longSitRemind;//是否久坐提醒
    /**
     * Default 0x7f, the same as lookBookRepeat; the value is stored and returned without decoding.
     */
    public int longSitRepeat = 0x7f;
    public int longSitTime = 60;//多久需要提醒一次
    /**
     * Times of day are minutes from midnight: 9 * 60 = 540 is 09:00 and 18 * 60 = 1080 is 18:00.
     * The lookBook, heshui and wrist windows use the same scheme.
     */
    public int longSitStartTime = 9 * 60;//久坐开始时间默认
    public int longSitEndTime = 18 * 60;//久坐结束时间默认
    public boolean lookBookRemind;//是否看书提醒
    public int lookBookRepeat = 0x7f;
    public int lookBookTime = 60;//多久需要提醒一次
    public int lookBookStartTime = 9 * 60;//看书开始时间默认
    public int lookBookEndTime = 18 * 60;//看书结束时间默认
    public int lightScreenTime = 5;//亮屏时间默认
    public boolean isAutoHeartTest;//是否开启自动心率
    public boolean isDisturbRemind;//是否打扰模式
    /**
     * Has no getter or setter and is reachable only as a public field.
     */
    public int weatherMeasureTime = 60;//天气测量时间默认
    public boolean isEnableWrist;//手腕
    public int heshuiTime = 60;//默认60min
    public boolean isHeshui = false;//是否开启喝水模式
    public int heshuiStartTime = 9 * 60;
    public int heshuiEbEndTime = 18 * 60;
    public int wristStartTime = 9 * 60;
    public int wristEndTime = 18 * 60;
    public boolean isEnableChangePalm;//是否开启换手
    public boolean is12HourFormat;//12时间制
    public boolean isMetric = true;//是否公制
    public boolean isTiwenMeasure = true;//是否支持体温测量
    public boolean isOdmLeftWrist = true;
    public boolean isEnableOdmWrist;

    /**
     * The defaults 22 * 60 = 1320 and 7 * 60 = 420 put the start after the end, so the window
     * wraps past midnight. Code that compares the two must not assume start < end.
     */
    public int OdmWuraoStartTime = 22 * 60;
    public int OdmWuraoEndTime = 7 * 60;

    public int gmdValue = 50;//第三方参数

    public int lowheadTimeGpa=5;//默认低头时间5分钟
    public int nearbyTimeGpa=5;//默认眼动时间5分钟

    /**
     * The field and this accessor share the name isUnLost, which Java allows because fields and
     * methods live in separate namespaces.
     */
    public boolean isUnLost() {
        return isUnLost;
    }

    public void setUnLost(boolean unLost) {
        isUnLost = unLost;
    }

    public boolean isLongSitRemind() {
        return longSitRemind;
    }

    public void setLongSitRemind(boolean longSitRemind) {
        this.longSitRemind = longSitRemind;
    }

    public int getLongSitTime() {
        return longSitTime;
    }

    public void setLongSitTime(int longSitTime) {
        this.longSitTime = longSitTime;
    }

    public int getLightScreenTime() {
        return lightScreenTime;
    }

    public void setLightScreenTime(int lightScreenTime) {
        this.lightScreenTime = lightScreenTime;
    }

    public boolean isAutoHeartTest() {
        return isAutoHeartTest;
    }

    public void setAutoHeartTest(boolean autoHeartTest) {
        isAutoHeartTest = autoHeartTest;
    }

    public boolean isDisturbRemind() {
        return isDisturbRemind;
    }

    public void setDisturbRemind(boolean disturbRemind) {
        isDisturbRemind = disturbRemind;
    }

    public boolean isEnableWrist() {
        return isEnableWrist;
    }

    public void setEnableWrist(boolean enableWrist) {
        isEnableWrist = enableWrist;
    }

    public int getLongSitStartTime() {
        return longSitStartTime;
    }

    /**
     * Accepts any int unchecked; keep the value in minutes from midnight like the default.
     */
    public void setLongSitStartTime(int longSitStartTime) {
        this.longSitStartTime = longSitStartTime;
    }

    public int getLongSitEndTime() {
        return longSitEndTime;
    }

    public void setLongSitEndTime(int longSitEndTime) {
        this.longSitEndTime = longSitEndTime;
    }

    public int getHeshuiTime() {
        return heshuiTime;
    }

    public void setHeshuiTime(int heshuiTime) {
        this.heshuiTime = heshuiTime;
    }

    public boolean isHeshui() {
        return isHeshui;
    }

    public void setHeshui(boolean heshui) {
        isHeshui = heshui;
    }

    public int getHeshuiStartTime() {
        return heshuiStartTime;
    }

    /**
     * Minutes from midnight, paired with setHeshuiEbEndTime; nothing checks the order between the
     * two.
     */
    public void setHeshuiStartTime(int heshuiStartTime) {
        this.heshuiStartTime = heshuiStartTime;
    }

    public int getHeshuiEbEndTime() {
        return heshuiEbEndTime;
    }

    public void setHeshuiEbEndTime(int heshuiEbEndTime) {
        this.heshuiEbEndTime = heshuiEbEndTime;
    }

    public int getWristStartTime() {
        return wristStartTime;
    }

    /**
     * Wrist window in minutes from midnight, with a default of 540 to 1080.
     */
    public void setWristStartTime(int wristStartTime) {
        this.wristStartTime = wristStartTime;
    }

    public int getWristEndTime() {
        return wristEndTime;
    }

    public void setWristEndTime(int wristEndTime) {
        this.wristEndTime = wristEndTime;
    }

    public boolean isEnableChangePalm() {
        return isEnableChangePalm;
    }

    public void setEnableChangePalm(boolean enableChangePalm) {
        isEnableChangePalm = enableChangePalm;
    }

    public boolean is12HourFormat() {
        return is12HourFormat;
    }

    /**
     * The setter is setIs12HourFormat while the getter is is12HourFormat, so reflection-based bean
     * tools see them as two different properties.
     */
    public void setIs12HourFormat(boolean is12HourFormat) {
        this.is12HourFormat = is12HourFormat;
    }

    public boolean isMetric() {
        return isMetric;
    }

    public void setMetric(boolean metric) {
        isMetric = metric;
    }

    public boolean isEnableOdmWrist() {
        return isEnableOdmWrist;
    }

    public void setEnableOdmWrist(boolean enableOdmWrist) {
        isEnableOdmWrist = enableOdmWrist;
    }

    public int getOdmWuraoStartTime() {
        return OdmWuraoStartTime;
    }

    /**
     * Stores into OdmWuraoStartTime, whose capital O keeps it distinct from the parameter without
     * needing this.
     */
    public void setOdmWuraoStartTime(int odmWuraoStartTime) {
        OdmWuraoStartTime = odmWuraoStartTime;
    }

    public int getOdmWuraoEndTime() {
        return OdmWuraoEndTime;
    }

    /**
     * Minutes from midnight; it may be smaller than the start time when the window crosses
     * midnight.
     */
    public void setOdmWuraoEndTime(int odmWuraoEndTime) {
        OdmWuraoEndTime = odmWuraoEndTime;
    }

    public boolean isOdmLeftWrist() {
        return isOdmLeftWrist;
    }

    public void setOdmLeftWrist(boolean odmLeftWrist) {
        isOdmLeftWrist = odmLeftWrist;
    }

    public int getLongSitRepeat() {
        return longSitRepeat;
    }

    public void setLongSitRepeat(int longSitRepeat) {
        this.longSitRepeat = longSitRepeat;
    }

    public boolean isTiwenMeasure() {
        return isTiwenMeasure;
    }

    /**
     * Defaults to true, unlike most flags here, which default to false.
     */
    public void setTiwenMeasure(boolean tiwenMeasure) {
        isTiwenMeasure = tiwenMeasure;
    }

    public int getGmdValue() {
        return gmdValue;
    }

    public void setGmdValue(int gmdValue) {
        this.gmdValue = gmdValue;
    }

    public boolean isLookBookRemind() {
        return lookBookRemind;
    }

    public void setLookBookRemind(boolean lookBookRemind) {
        this.lookBookRemind = lookBookRemind;
    }

    public int getLookBookRepeat() {
        return lookBookRepeat;
    }

    public void setLookBookRepeat(int lookBookRepeat) {
        this.lookBookRepeat = lookBookRepeat;
    }

    public int getLookBookTime() {
        return lookBookTime;
    }

    public void setLookBookTime(int lookBookTime) {
        this.lookBookTime = lookBookTime;
    }

    public int getLookBookStartTime() {
        return lookBookStartTime;
    }

    /**
     * Minutes from midnight; the default is 540, and lookBookEndTime defaults to 1080.
     */
    public void setLookBookStartTime(int lookBookStartTime) {
        this.lookBookStartTime = lookBookStartTime;
    }

    public int getLookBookEndTime() {
        return lookBookEndTime;
    }

    public void setLookBookEndTime(int lookBookEndTime) {
        this.lookBookEndTime = lookBookEndTime;
    }

    public int getLowheadTimeGpa() {
        return lowheadTimeGpa;
    }

    public void setLowheadTimeGpa(int lowheadTimeGpa) {
        this.lowheadTimeGpa = lowheadTimeGpa;
    }

    public int getNearbyTimeGpa() {
        return nearbyTimeGpa;
    }

    /**
     * lowheadTimeGpa and nearbyTimeGpa share the default 5 but are independent settings.
     */
    public void setNearbyTimeGpa(int nearbyTimeGpa) {
        this.nearbyTimeGpa = nearbyTimeGpa;
    }
}
