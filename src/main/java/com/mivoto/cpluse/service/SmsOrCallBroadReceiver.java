/*
 * Receives incoming SMS and phone-state broadcasts and sends an SMS or call reminder to the device
 * through HardSdk. This happens only when the two MyApplication flags and the matching stored
 * switch allow it. The static isCalling flag set on ringing is also read by NLService for its
 * in-call handling.
 */
package com.mivoto.cpluse.service;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.utils.DeviceSharedPf;
import com.mivoto.cpluse.ProductList.utils.DigitalTrans;
import com.mivoto.cpluse.utils.Utils;
import com.jess.arms.utils.LogUtils;

/**
 * 接收短信与来电广播，并转发提醒给设备
 */
public class SmsOrCallBroadReceiver extends BroadcastReceiver {
    /**
     * Set to true when the phone rings; this class only ever sets it to true.
     */
    public static boolean isCalling = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {
            sendSmsInfo(context, intent);
        } else if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            sendPhoneState(context, intent);
        }
    }

    void sendPhoneState(Context context, Intent intent) {
        // Three gates apply: both application flags and the stored enablePhoneRemind switch.
        if (MyApplication.needLogout&&!MyApplication.enabledFlag&&DeviceSharedPf.getInstance(context).getBoolean("enablePhoneRemind")) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            LogUtils.a(" PHone data: " + tm.getCallState());
        // The state comes from TelephonyManager, not from the intent extras. RINGING sends a type
        // 2 reminder, and every other state, idle or off-hook, sends the stop command.
        switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
                //来电 发送电话号码
                isCalling = true;
                // isCalling is already set by now, so a ring with an empty number is still marked
                // as a call but sends no reminder.
                String address = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                if (TextUtils.isEmpty(address)) {
                    return;
                }

                // Without READ_CONTACTS the raw number is sent in the name field as well.
                if (Utils.lacksPermissions(context, Manifest.permission.READ_CONTACTS)) {
                    LogUtils.a(" 未授权 进入");
                    HardSdk.getInstance().sendCallOrSmsRemind(address, 2, address, null);
                } else {
                    String concactName = Utils.getContactNameFromPhoneNum(context, address);
                    LogUtils.a("授权 进入: " + address + " concact: " + concactName);
                    HardSdk.getInstance().sendCallOrSmsRemind(address, 2, concactName, null);
                }
                break;
            default:
                //挂断或接通    发送stop 通知命令
                HardSdk.getInstance().sendCommand(DigitalTrans.appendCheckByte("72", "0400000000000000000000000000"));
                break;
        }
        }
    }

    void sendSmsInfo(Context context, Intent intent) {
        if (MyApplication.needLogout&&!MyApplication.enabledFlag&&DeviceSharedPf.getInstance(context).getBoolean("enableMsgRemind")) {
            SmsManager.getDefault();
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                Object[] o = (Object[]) bundle.get("pdus");
                String address = "";
                String content = "";
                // Each PDU is one part of the message and the bodies are concatenated in order, so
                // parts "Hello " and "world" give "Hello world". The address keeps the sender of
                // the last part.
                for(Object p : o){
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) p);
                    content += smsMessage.getMessageBody();
                    address = smsMessage.getOriginatingAddress();
                }
                //根据号码查找名字
                String name = Utils.getContactNameFromPhoneNum(context, address.replace("+86", ""));
                if (content == null) {
                    return;
                }
                // Any +86 prefix is stripped before the contact lookup. The name it returns fills
                // both the number and the name fields of the type 3 reminder.
                HardSdk.getInstance().sendCallOrSmsRemind(name, 3, name, content);
            }
        }
    }
}
