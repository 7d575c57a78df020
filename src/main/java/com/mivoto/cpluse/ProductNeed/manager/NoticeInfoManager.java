/*
 * Keeps the switches in one in-memory map, keyed by the same names used in DeviceSharedPf.
 * getLocalNoticeInfo loads every key in KEYS, each getter reads the map, and saveNoticeInfo writes
 * back whatever the map holds. The usual order is load, change, save.
 */
package com.mivoto.cpluse.ProductNeed.manager;

import android.content.Context;

import com.mivoto.cpluse.utils.DeviceSharedPf;

import java.util.HashMap;
import java.util.Map;

/**
 * Which notifications go to the watch, one switch per source. Setters change the loaded copy;
 * saveNoticeInfo stores it in DeviceSharedPf, where SmsOrCallBroadReceiver reads the phone and SMS
 * switches (enablePhoneRemind, enableMsgRemind).
 */
public class NoticeInfoManager {
    private static NoticeInfoManager instance;
    /**
     * Every key that getLocalNoticeInfo loads; a key not listed here is never loaded, only saved
     * once a setter has put it.
     */
    private static final String[] KEYS = {"allowNotice", "allowOther", "allowTelegram", "allowKakao", "enableMsgRemind", "enablePhoneRemind", "enableQQRemind", "enableWeChatRemind", "enableFaceBook", "enableWhatsApp", "enableLine", "enableInstagram", "enableLinkedin", "enableTwitter", "enableSkype", "enableViber", "enableSnapchat", "enableTim"};
    private final DeviceSharedPf deviceSharedPf;
    /**
     * Holds only keys that were loaded or set; saving before loading writes just the ones set
     * since.
     */
    private final Map<String, Boolean> switches = new HashMap<>();

    private NoticeInfoManager(Context context) {
        deviceSharedPf = DeviceSharedPf.getInstance(context);
    }

    public static NoticeInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeInfoManager(context.getApplicationContext());
        }
        return instance;
    }

    public void getLocalNoticeInfo() {
        for (String key : KEYS) {
            // Overwrites any switch that was set earlier and not yet saved.
            switches.put(key, deviceSharedPf.getBoolean(key));
        }
    }

    public void saveNoticeInfo() {
        for (Map.Entry<String, Boolean> entry : switches.entrySet()) {
            // Rewrites every key in the map, including loaded ones that were not changed; keys
            // never loaded or set stay as stored.
            deviceSharedPf.setBoolean(entry.getKey(), entry.getValue());
        }
    }

    private boolean get(String key) {
        // A key not yet loaded or set reads as false.
        return Boolean.TRUE.equals(switches.get(key));
    }

    public boolean isAllowNotice() {
        return get("allowNotice");
    }

    /**
     * Setters change only the map; nothing reaches DeviceSharedPf until saveNoticeInfo.
     */
    public void setAllowNotice(boolean enable) {
        switches.put("allowNotice", enable);
    }

    public boolean isAllowOther() {
        return get("allowOther");
    }

    public void setAllowOther(boolean enable) {
        switches.put("allowOther", enable);
    }

    public boolean isAllowTelegram() {
        return get("allowTelegram");
    }

    public void setAllowTelegram(boolean enable) {
        switches.put("allowTelegram", enable);
    }

    public boolean isAllowKakao() {
        return get("allowKakao");
    }

    public void setAllowKakao(boolean enable) {
        switches.put("allowKakao", enable);
    }

    /**
     * The getter and setter names differ here, but both use the key enableMsgRemind.
     */
    public boolean isEnableMsg() {
        return get("enableMsgRemind");
    }

    public void setIsEnableMsgRemind(boolean enable) {
        switches.put("enableMsgRemind", enable);
    }

    /**
     * Likewise, both use the key enablePhoneRemind.
     */
    public boolean isEnablePhone() {
        return get("enablePhoneRemind");
    }

    public void setIsEnablePhoneRemind(boolean enable) {
        switches.put("enablePhoneRemind", enable);
    }

    public boolean isEnableQQ() {
        return get("enableQQRemind");
    }

    public void setIsEnableQQRemind(boolean enable) {
        switches.put("enableQQRemind", enable);
    }

    public boolean isEnableWeChat() {
        return get("enableWeChatRemind");
    }

    public void setIsEnableWeChatRemind(boolean enable) {
        switches.put("enableWeChatRemind", enable);
    }

    public boolean isEnableFaceBook() {
        return get("enableFaceBook");
    }

    public void setEnableFaceBook(boolean enable) {
        switches.put("enableFaceBook", enable);
    }

    public boolean isEnableWhatsApp() {
        return get("enableWhatsApp");
    }

    public void setEnableWhatsApp(boolean enable) {
        switches.put("enableWhatsApp", enable);
    }

    public boolean isEnableLine() {
        return get("enableLine");
    }

    public void setEnableLine(boolean enable) {
        switches.put("enableLine", enable);
    }

    public boolean isEnableInstagram() {
        return get("enableInstagram");
    }

    public void setEnableInstagram(boolean enable) {
        switches.put("enableInstagram", enable);
    }

    public boolean isEnableLinkedin() {
        return get("enableLinkedin");
    }

    public void setEnableLinkedin(boolean enable) {
        switches.put("enableLinkedin", enable);
    }

    public boolean isEnableTwitter() {
        return get("enableTwitter");
    }

    public void setEnableTwitter(boolean enable) {
        switches.put("enableTwitter", enable);
    }

    public boolean isEnableSkype() {
        return get("enableSkype");
    }

    public void setEnableSkype(boolean enable) {
        switches.put("enableSkype", enable);
    }

    public boolean isEnableViber() {
        return get("enableViber");
    }

    public void setEnableViber(boolean enable) {
        switches.put("enableViber", enable);
    }

    public boolean isEnableSnapchat() {
        return get("enableSnapchat");
    }

    public void setEnableSnapchat(boolean enable) {
        switches.put("enableSnapchat", enable);
    }

    public boolean isEnableTim() {
        return get("enableTim");
    }

    public void setEnableTim(boolean enable) {
        switches.put("enableTim", enable);
    }

    /** Messenger has no switch of its own; it follows Facebook's. */
    public boolean isEnableMessenger() {
        return get("enableFaceBook");
    }
}
