/*
 * Listens to every notification the system posts and, while the two MyApplication flags allow it,
 * forwards chat and SMS alerts to the connected device through HardSdk. It also echoes each chat
 * alert as an in-app broadcast. onNotificationPosted takes the body and title and, on the global
 * flavor, handles in-call screens using the ringing flag that SmsOrCallBroadReceiver sets. It then
 * drops duplicates and known system noise before mapping the package to a type string.
 * sendBroadMsgContainText turns that type into a device app code. The per-app on/off switches come
 * from NoticeInfoManager, whose local settings are loaded in onCreate before any notification is
 * handled.
 */
package com.mivoto.cpluse.service;

import android.Manifest;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.manager.NoticeInfoManager;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.utils.Config;
import com.mivoto.cpluse.ProductList.utils.DigitalTrans;
import com.mivoto.cpluse.utils.FlavorUtils;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WriteStreamAppend;

/**
 * 监听系统通知，并将消息与来电提醒转发给设备
 */
public class NLService extends NotificationListenerService {
  /**
   * Call-status phrase of the last voice or video call notification that was let through. Later
   * texts containing it are dropped until a different text arrives and clears it. It starts null,
   * which TextUtils.isEmpty treats as empty.
   */
  String message;
  NoticeInfoManager noticeInfoManager;
  final String TAG = "NLService";
  /**
   * Time and text of the last forwarded notification, used by the 200 ms duplicate filter in
   * onNotificationPosted.
   */
  long lastMsgTime=0;
  String lastMsgContent="";

  @Override
  public void onCreate() {
    super.onCreate();
    System.out.println("NLService: running");
    Log.d(TAG," NL 创建");
    noticeInfoManager = NoticeInfoManager.getInstance(getApplicationContext());
    // Loads the saved per-app switches, so the isEnable and isAllow checks in onNotificationPosted
    // read the stored settings.
    noticeInfoManager.getLocalNoticeInfo();

    System.out.println("MyApplication.isDevConnected: " + MyApplication.needLogout+" isManual: "+MyApplication.isManual);
    Log.d(TAG,"MyApplication.isDevConnected: " + MyApplication.needLogout+" isManual: "+MyApplication.isManual);

  }

  private void toggleNotificationListenerService() {
    PackageManager pm = getPackageManager();
    pm.setComponentEnabledSetting(new ComponentName(this, NLService.class),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP);

    pm.setComponentEnabledSetting(new ComponentName(this, NLService.class),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP);
  }

  @Override
  public void onNotificationPosted(StatusBarNotification sbn) {
    // address is the contact name resolved from the title, or the title itself without
    // READ_CONTACTS. It feeds both the in-call reminder and the SMS reminder below.
    String address="";
    String contact="";
    String content="";
    String pkg="";
    // Nothing is processed unless enabledFlag is false and needLogout is true; the same pair gates
    // SmsOrCallBroadReceiver.
    if (!MyApplication.enabledFlag&&MyApplication.needLogout) {
      Bundle extras = sbn.getNotification().extras;
      pkg = sbn.getPackageName();
      // Any exception while reading the title or resolving the contact is only printed. Filtering
      // and forwarding below still run with whatever fields were filled before it.
      try {

        // text 通知主体
        if (!TextUtils.isEmpty(String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, "")))) {
          content = String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, ""));
        }
        // The title is treated as a phone number for the contact lookup; when READ_CONTACTS is
        // missing it is passed on unchanged as the address.
        contact = sbn.getNotification().extras.getCharSequence("android.title").toString();
        if (!TextUtils.isEmpty(contact) ) {
          if(Utils.lacksPermissions(getApplicationContext(),Manifest.permission.READ_CONTACTS)){
            address=contact;
          }else {
             address = com.mivoto.cpluse.utils.Utils.getContactNameFromPhoneNum(getApplicationContext(), contact);
          }
          Log.d(TAG, " titles: " + contact + " ttt: " + address + " 内容 title: " + contact + " content: " + content);

        }
        // This applies on the global flavor while the receiver has marked a call as ringing and
        // phone reminders are on. The dialer's in-call notification then sends a type 2 reminder
        // with address as both number and name. A notification from com.android.contacts sends the
        // same stop command the receiver sends when the call state leaves ringing.
        if(FlavorUtils.isGlobal()&&SmsOrCallBroadReceiver.isCalling&&noticeInfoManager.isEnablePhone()){
          if ("com.android.incallui".equals(pkg)
                  || "com.google.android.dialer".equals(pkg)
                  || "com.samsung.android.incallui".equals(pkg)) {
            //来电界面 发送联系人
            HardSdk.getInstance().sendCallOrSmsRemind(address, 2,address,null);

          } else if ("com.android.contacts".equals(pkg)) {
            //电话挂断 发送停止提醒命令
            HardSdk.getInstance().sendCommand(DigitalTrans.appendCheckByte("72", "0400000000000000000000000000"));
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }


      /**
       * ticketText 过滤
       *
       *  com.android.incallui  接通
       *  com.android.contacts  挂断
       */

      //进行过滤
      if (sbn.getNotification() == null)
        return;
      // The text to forward is the ticker text when present, otherwise the body; a notification
      // with neither is ignored.
      String ticketText;
      if (!TextUtils.isEmpty(sbn.getNotification().tickerText)) {
        ticketText = sbn.getNotification().tickerText.toString();
      } else if (TextUtils.isEmpty(content)) {
        return;
      } else {
        ticketText = content;
      }

      // The same text within 200 ms of the last forwarded one is dropped. For an ongoing
      // notification the timestamp is refreshed on each drop, so one reposted at t=0, 150 and 300
      // ms is sent once. A non-ongoing one at the same times is sent at 0 and again at 300, since
      // 300 - 0 >= 200.
      String str = String.valueOf(ticketText);
      /** 重复短信过滤 */
      if (System.currentTimeMillis() - lastMsgTime < 200l && str.equals(lastMsgContent)) {
        if (sbn.isOngoing()) {
          lastMsgTime = System.currentTimeMillis();
        }
        return;
      }

      System.out.println("NLService ticketText: " + ticketText + " content: " + content + " pkg:" + sbn.getPackageName());
      WriteStreamAppend.method1(TAG, "NLService ticketText: " + ticketText + " pkg:" + sbn.getPackageName() + " sbn.isOngoing(): " + sbn.isOngoing());
      // This is recorded before the noise filters below, so a dropped background or call-status
      // text still counts as the last message for the duplicate check.
      lastMsgContent = str;
      lastMsgTime = System.currentTimeMillis();

      /** 对应过滤 */
      if ("QQ 正在后台运行".equals(str) || "QQ正在后台运行".equals(str)) {//QQ正在后台运行
        return;
      } else if ("点击查看详情".equals(str)) {
        return;
      } else if (str.contains("触摸即可了解详情或停止应用")) {
        return;
      } else if (TextUtils.isEmpty(message)) {
        // When no call phrase is held, the first text containing one is stored and still
        // forwarded. After that, texts containing it return early, and the first text without it
        // clears message and is forwarded.
        if ((str.contains("语音通话中, 轻击以继续") || str.contains("Tap to continue as voice call"))) {
          //语音通话中, 轻击以继续
          message = "语音通话中, 轻击以继续";
        } else if (str.contains("正在语音通话")) {
          //正在语音通话中
          message = "正在语音通话";
        } else if (str.contains("正在视频通话")) {
          //正在视频通话
          message = "正在视频通话";
        }
      } else if (str.contains(message)) {
        return;
      } else {
        message = null;
      }

      // Each chat app is forwarded only when its own switch is on, under the type name that
      // sendBroadMsgContainText maps to a device code. The ticker or body text is sent, not the
      // resolved address.
      if (pkg.equals("com.tencent.mm")) {
        if (noticeInfoManager.isEnableWeChat()) {
          sendBroadMsgContainText("WeChat", str);
        }
      } else if (pkg.equals("com.tencent.mobileqq")) {
        if (noticeInfoManager.isEnableQQ()) {
          sendBroadMsgContainText("qq", str);
        }
      } else if (pkg.equals("com.facebook.katana")) {
        if (noticeInfoManager.isEnableFaceBook()) {
          sendBroadMsgContainText("facebook", str);
        }
      } else if (pkg.equals("com.facebook.orca")) {
        if (noticeInfoManager.isEnableMessenger()) {
          sendBroadMsgContainText("facebookMsg", str);
        }
      } else if (pkg.equals("com.whatsapp")) {
        if (noticeInfoManager.isEnableWhatsApp()) {
          sendBroadMsgContainText("whatsapp", str);
        }
      } else if (pkg.equals("jp.naver.line.android")) {
        Log.d(TAG, " Line: enable: " + noticeInfoManager.isEnableLine());
        if (noticeInfoManager.isEnableLine()) {
          sendBroadMsgContainText("line", str);
        }
      } else if (pkg.equals("com.instagram.android")) {
        if (noticeInfoManager.isEnableInstagram()) {
          sendBroadMsgContainText("instagram", str);
        }
      } else if (pkg.equals("com.linkedin.android")) {
        if (noticeInfoManager.isEnableLinkedin()) {
          sendBroadMsgContainText("linkedin", str);
        }
      } else if (pkg.equals("com.twitter.android")) {
        if (noticeInfoManager.isEnableTwitter()) {
          sendBroadMsgContainText("twitter", str);
        }
      } else if (pkg.equals("com.skype.raider")) {
        if (noticeInfoManager.isEnableSkype()) {
          sendBroadMsgContainText("skype", str);
        }
      } else if (pkg.equals("com.viber.voip")) {
        if (noticeInfoManager.isEnableViber()) {
          sendBroadMsgContainText("viber", str);
        }
      } else if (pkg.equals("com.snapchat.android")) {
        if (noticeInfoManager.isEnableSnapchat()) {
          sendBroadMsgContainText("snapchat", str);
        }
      } else if (pkg.equals("com.tencent.tim")) {
        if (noticeInfoManager.isEnableTim()) {
          sendBroadMsgContainText("tim", str);
        }
      } else if (pkg.equals("org.telegram.messenger")) {
        if (noticeInfoManager.isAllowTelegram()) {
          sendBroadMsgContainText("telegram", str);
        }
      } else if (pkg.equals("com.kakao.talk")) {
        if (noticeInfoManager.isAllowKakao()) {
          sendBroadMsgContainText("kakaotalk", str);
        }
      } else if (pkg.equals("com.android.mms") || "com.google.android.apps.messaging".equals(pkg)||"com.samsung.android.messaging".equals(pkg)) {
        //全球及短信
        if(FlavorUtils.isGlobal()){
          // SMS apps are handled only on the global flavor. They send a type 3 reminder carrying
          // the resolved address and the body rather than the ticker text; on other flavors
          // nothing is sent from this branch.
          if(noticeInfoManager.isEnableMsg()){
            HardSdk.getInstance().sendCallOrSmsRemind(address, 3,address,content);
          }
        }

      } else {
        // Any package not listed above ends here and is sent as other when allowed. This includes
        // the in-call and contacts packages, if their text passes the filters.
        if (noticeInfoManager.isAllowOther()) {
          sendBroadMsgContainText("other", str);
        }
      }
    }
  }



  @Override
  public void onNotificationRemoved(StatusBarNotification sbn) {
  }

  /**
   * Broadcasts only the type; setPackage limits delivery to receivers in this app.
   */
  public void sendBroadMsg(String type) {
    Intent intent = new Intent(Config.NOTICE_ACTION);
    intent.setPackage(getPackageName());
    intent.putExtra("type", type);
    sendBroadcast(intent);
  }

  /**
   * Broadcasts within this app first, then maps the type to the watch's app code
   * (OdmSdk.sendQQWeChatTypeCommand). Apps the watch has no icon for (twitter, linkedin, tim,
   * telegram, other) send 14. A type not listed is broadcast but sends nothing to the device.
   */
  public void sendBroadMsgContainText(String type, String txt) {
    Intent intent = new Intent(Config.NOTICE_ACTION);
    intent.setPackage(getPackageName());
    intent.putExtra("type", type);
    intent.putExtra("content", txt);
    sendBroadcast(intent);
    // Every type except those sending 14 has a code that no other type uses.
    if (type.equals("WeChat")) {
      // The content is read back from the intent that was just filled with txt, so msg is null
      // only when txt was null. Such a text is still broadcast, but nothing reaches the device.
      String msg = intent.getStringExtra("content");
      if (msg == null) {
        return;
      }
      System.out.println("content:" + msg);
      HardSdk.getInstance().sendAppMessageRemind(1, msg);
    } else if (type.equals("qq")) {
      String msg = intent.getStringExtra("content");
      if (msg == null) {
        return;
      }
      HardSdk.getInstance().sendAppMessageRemind(0, msg);
    } else if (type.equals("facebook")) {
      String msg = intent.getStringExtra("content");
      if (msg == null) {
        return;
      }
      HardSdk.getInstance().sendAppMessageRemind(39, msg);
    } else if (type.equals("facebookMsg")) {
      String msg = intent.getStringExtra("content");
      if (msg == null) {
        return;
      }
      HardSdk.getInstance().sendAppMessageRemind(9, msg);
    } else if (type.equals("whatsapp")) {
      String msg = intent.getStringExtra("content");
      if (msg == null) {
        return;
      }
      HardSdk.getInstance().sendAppMessageRemind(10, msg);
    } else if (type.equals("twitter")) {
      String msg = intent.getStringExtra("content");
      if (msg == null) {
        return;
      }
      HardSdk.getInstance().sendAppMessageRemind(14, msg);
    } else if (type.equals("line")) {
      String msg = intent.getStringExtra("content");
      if (msg == null) {
        return;
      }
      HardSdk.getInstance().sendAppMessageRemind(8, msg);
    } else if (type.equals("instagram")) {
      String msg = intent.getStringExtra("content");
      if (msg == null) {
        return;
      }
      HardSdk.getInstance().sendAppMessageRemind(18, msg);
    } else if (type.equals("linkedin")) {
      String msg = intent.getStringExtra("content");
      if (msg == null) {
        return;
      }
      HardSdk.getInstance().sendAppMessageRemind(14, msg);
    } else if (type.equals("skype")) {
      String msg = intent.getStringExtra("content");
      if (msg == null) {
        return;
      }
      HardSdk.getInstance().sendAppMessageRemind(12, msg);
    } else if (type.equals("viber")) {
      String msg = intent.getStringExtra("content");
      if (msg == null) {
        return;
      }
      HardSdk.getInstance().sendAppMessageRemind(13, msg);
    } else if (type.equals("tim")) {
      String msg = intent.getStringExtra("content");
      if (msg == null) {
        return;
      }
      HardSdk.getInstance().sendAppMessageRemind(14, msg);
    } else if (type.equals("snapchat")) {
      String msg = intent.getStringExtra("content");
      if (msg == null) {
        return;
      }
      HardSdk.getInstance().sendAppMessageRemind(17, msg);
    } else if (type.equals("telegram")) {
      String msg = intent.getStringExtra("content");
      if (msg == null) {
        return;
      }
      HardSdk.getInstance().sendAppMessageRemind(14, msg);
    } else if (type.equals("kakaotalk")) {
      String msg = intent.getStringExtra("content");
      if (msg == null) {
        return;
      }
      HardSdk.getInstance().sendAppMessageRemind(7, msg);
    } else if (type.equals("other")) {
      String msg = intent.getStringExtra("content");
      if (msg == null) {
        return;
      }
      HardSdk.getInstance().sendAppMessageRemind(14, msg);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    System.out.println("NLService: destory");
    // Removes any foreground notification this service holds as it is torn down.
    stopForeground(true);
  }
}
