/*
 * Screen of per-app notification switches. loadNoticeSettings copies the stored flags from
 * NoticeInfoManager into boolean fields and onto the switches. Taps in onClick flip those fields,
 * many only when this app holds notification listener access; without it they open the system page
 * for granting it. onResume keeps the rlOpenShow banner visible until that access exists and
 * NLService runs in this process. Within this class only onFinishClick writes the fields back,
 * derives the overall allow-notice flag and saves.
 */
package com.mivoto.cpluse.ui.configpage;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.mivoto.cpluse.ProductNeed.Jinterface.IHardSdkCallback;
import com.mivoto.cpluse.ProductNeed.manager.NoticeInfoManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.common.BaseActivity;
import com.mivoto.cpluse.service.NLService;
import com.mivoto.cpluse.ui.mypage.AuthorActivity;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;
import com.mivoto.cpluse.utils.FlavorUtils;
import com.mivoto.cpluse.utils.StatusBarUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;
import java.util.Set;

public class NoticePushActivity extends BaseActivity implements View.OnClickListener, IHardSdkCallback, TopTitleLableView.OnFinishListener {


    SwitchCompat wechatRemind;
    SwitchCompat qqRemind;
    SwitchCompat facebookRemind;
    SwitchCompat phoneRemind;
    SwitchCompat messageRemind;
    SwitchCompat linkedinRemind;
    SwitchCompat twitterRemind;
    TopTitleLableView topTitle;
    SwitchCompat other_remind;
    SwitchCompat whatapp_remind;
    SwitchCompat lineRemind;
    SwitchCompat instagramRemind;
    SwitchCompat timRemind;
    SwitchCompat skypeRemind;
    SwitchCompat viberRemind;
    SwitchCompat snapchat_remind;
    RelativeLayout rlOpenShow;
    Button btnOpen;

    FrameLayout flLayout;
    View viewInstagram;
    SwitchCompat telegrameRemind;
    SwitchCompat kakaoRemind;

    NoticeInfoManager noticeInfoManager;
    /**
     * Working copy of each switch's state; onFinishClick saves these fields, not the widgets'
     * checked state, so each must be kept in step with its switch.
     */
    boolean qqEnabled = false;
    boolean wechatEnabled = false;
    boolean phoneEnabled = false;
    boolean msgEnabled = false;
    boolean linkedinEnabled = false;
    boolean twitterEnabled = false;
    boolean facebookEnabled = false;
    boolean otherEnabled = false;
    boolean whatsappEnabled = false;
    boolean lineEnabled = false;
    boolean instagramEnabled = false;
    boolean timEnabled = false;
    boolean viberEnabled = false;
    boolean skypeEnabled = false;
    boolean snapchatEnabled = false;
    boolean linkedinFlag = false;
    boolean kakaoEnabled = false;
    boolean telegramEnabled = false;

    RxPermissions rxPermissions;
    private final String tag = NoticePushActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morenotice);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        ButterKnife.bind(this);
        // The view binding class does not assign topTitle, so it is looked up here; this must come
        // before bindListeners, which uses it.
        topTitle = (TopTitleLableView) findViewById(R.id.topTitle);

        // Listeners go on before the states are applied; setChecked does not fire an
        // OnClickListener, so loading the stored states flips nothing.
        bindListeners();
        loadNoticeSettings();

        // Runtime permissions exist only from API 23; on older versions nothing is requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rxPermissions = new RxPermissions(NoticePushActivity.this);
            // Non-global builds also ask for SMS and call-log access and log each result; global
            // builds ask for a smaller set and pass the results to checkPermissionRationale.
            if (!FlavorUtils.isGlobal()) {
                rxPermissions
                        .requestEach(Manifest.permission.READ_CONTACTS,
                                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS,
                                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CALL_LOG)
                        .subscribe(NoticePushActivity.this::onPermissionResult);
            } else {
                rxPermissions
                        .requestEach(Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS)
                        .subscribe(NoticePushActivity::checkPermissionRationale);

            }
        }
    }

    // 请求处理
    private void onPermissionResult(Permission permission) throws Exception {
        // requestEach emits one Permission per requested name, so this logs once per permission
        // with one of three outcomes.
        if (permission.granted) {
            Log.d(tag, permission.name + " is granted.");
        } else if (permission.shouldShowRequestPermissionRationale) {
            Log.d(tag, permission.name + " is denied. More info should be provided.");
        } else {
            Log.d(tag, permission.name + " is denied.");
        }
    }

    private static void checkPermissionRationale(Permission permission) throws Exception {
        // Each branch is empty, so the outcome for the global permission set has no visible
        // effect.
        if (permission.granted) {
//      do nothing
        } else if (permission.shouldShowRequestPermissionRationale) {

        } else {

        }
    }


    /**
     * Called through the view binding class when btnJoinGuide is tapped; opens AuthorActivity.
     */
    public void join() {
        Intent intent = new Intent(NoticePushActivity.this, AuthorActivity.class);
        startActivity(intent);
    }

    /**
     * Routes every switch to this activity's onClick, which tells them apart by view id, and makes
     * the title's finish action visible, with taps going to onFinishClick.
     */
    private void bindListeners() {
        qqRemind.setOnClickListener(this);
        wechatRemind.setOnClickListener(this);
        facebookRemind.setOnClickListener(this);
        phoneRemind.setOnClickListener(this);
        messageRemind.setOnClickListener(this);
        twitterRemind.setOnClickListener(this);
        linkedinRemind.setOnClickListener(this);
        other_remind.setOnClickListener(this);
        whatapp_remind.setOnClickListener(this);
        lineRemind.setOnClickListener(this);
        instagramRemind.setOnClickListener(this);
        timRemind.setOnClickListener(this);
        skypeRemind.setOnClickListener(this);
        viberRemind.setOnClickListener(this);
        snapchat_remind.setOnClickListener(this);
        telegrameRemind.setOnClickListener(this);
        kakaoRemind.setOnClickListener(this);
        topTitle.setOnFinishListener(this);
        topTitle.setIsFinishVisiable(true);
    }

    private void loadNoticeSettings() {
        noticeInfoManager = NoticeInfoManager.getInstance(getApplicationContext());
        // The getters below are read only after this call.
        noticeInfoManager.getLocalNoticeInfo();
        qqEnabled = noticeInfoManager.isEnableQQ();
        wechatEnabled = noticeInfoManager.isEnableWeChat();
        facebookEnabled = noticeInfoManager.isEnableFaceBook();
        phoneEnabled = noticeInfoManager.isEnablePhone();
        msgEnabled = noticeInfoManager.isEnableMsg();
        twitterEnabled = noticeInfoManager.isEnableTwitter();
        linkedinEnabled = noticeInfoManager.isEnableLinkedin();
        otherEnabled = noticeInfoManager.isAllowOther();
        whatsappEnabled = noticeInfoManager.isEnableWhatsApp();
        lineEnabled = noticeInfoManager.isEnableLine();
        instagramEnabled = noticeInfoManager.isEnableInstagram();
        timEnabled = noticeInfoManager.isEnableTim();
        skypeEnabled = noticeInfoManager.isEnableSkype();
        viberEnabled = noticeInfoManager.isEnableViber();
        linkedinFlag = noticeInfoManager.isEnableLinkedin();
        snapchatEnabled = noticeInfoManager.isEnableSnapchat();
        telegramEnabled=noticeInfoManager.isAllowTelegram();
        kakaoEnabled=noticeInfoManager.isAllowKakao();
        // Pushes the loaded flags onto the switches; ensureCollectorRunning calls the same method
        // again on resume.
        applySwitchStates();

        // The banner's button opens the same system page as a tap on a switch that needs listener
        // access.
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationSettings();
            }
        });
    }

    private void applySwitchStates() {
        wechatRemind.setChecked(wechatEnabled);
        qqRemind.setChecked(qqEnabled);
        facebookRemind.setChecked(facebookEnabled);
        phoneRemind.setChecked(phoneEnabled);
        messageRemind.setChecked(msgEnabled);
        twitterRemind.setChecked(twitterEnabled);
        linkedinRemind.setChecked(linkedinEnabled);
        other_remind.setChecked(otherEnabled);
        whatapp_remind.setChecked(whatsappEnabled);
        lineRemind.setChecked(lineEnabled);
        instagramRemind.setChecked(instagramEnabled);
        timRemind.setChecked(timEnabled);
        skypeRemind.setChecked(skypeEnabled);
        viberRemind.setChecked(viberEnabled);
        snapchat_remind.setChecked(snapchatEnabled);
        kakaoRemind.setChecked(kakaoEnabled);
        telegrameRemind.setChecked(telegramEnabled);
    }

    void openNotificationSettings() {
        // Action string for the system page where the user grants notification listener access;
        // startActivity throws ActivityNotFoundException if no activity handles it.
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        startActivity(intent);
    }

    /**
     * 是否可以读取通知栏信息.
     */
    private boolean isNotificationListenerEnabled() {

        // Lists the packages whose notification listeners the user has enabled; access counts only
        // when this app's own package is in that set.
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext());
        if (packageNames.contains(getPackageName())) {
            return true;

        }
        return false;
    }

    /**
     * 更新switch状态
     */

    @Override
    public void onClick(View v) {
        // By the time this runs, the SwitchCompat has already toggled itself, and setChecked then
        // re-asserts the field's value. Most cases flip only when access exists; otherwise they
        // just open settings and leave the field as it was. Snapchat, Skype, Viber, Telegram and
        // Other flip first and then open settings if needed. Kakao opens settings if needed and
        // flips in either case. Message and phone are gated only on global builds.
        switch (v.getId()) {
            case R.id.whatsapp_remind:
                // Example: with access missing, a tap leaves whatsappEnabled unchanged and opens
                // the settings page; with access, false becomes true and the switch is set to
                // match.
                if (!isNotificationListenerEnabled())
                    openNotificationSettings();
                else {
                    whatsappEnabled = !whatsappEnabled;
                    whatapp_remind.setChecked(whatsappEnabled);
                }
                break;

            case R.id.facebook_remind:
                if (!isNotificationListenerEnabled())
                    openNotificationSettings();
                else {
                    facebookEnabled = !facebookEnabled;
                    facebookRemind.setChecked(facebookEnabled);
                }
                break;

            case R.id.line_remind:
                if (!isNotificationListenerEnabled())
                    openNotificationSettings();
                else {
                    lineEnabled = !lineEnabled;
                    lineRemind.setChecked(lineEnabled);
                }
                break;

            case R.id.Snapchat_remind:
                // Flipped before the access check, so the choice is kept even when the settings
                // page opens.
                snapchatEnabled = !snapchatEnabled;
                snapchat_remind.setChecked(snapchatEnabled);
                if (!isNotificationListenerEnabled())
                    openNotificationSettings();
                break;

            case R.id.instagram_remind:
                if (!isNotificationListenerEnabled())
                    openNotificationSettings();
                else {
                    instagramEnabled = !instagramEnabled;
                    instagramRemind.setChecked(instagramEnabled);
                }
                break;

            case R.id.tim_remind:
                if (!isNotificationListenerEnabled())
                    openNotificationSettings();
                else {
                    timEnabled = !timEnabled;
                    timRemind.setChecked(timEnabled);
                }
                break;

            case R.id.skype_remind:
                skypeEnabled = !skypeEnabled;
                skypeRemind.setChecked(skypeEnabled);
                if (!isNotificationListenerEnabled())
                    openNotificationSettings();
                break;

            case R.id.viber_remind:
                viberEnabled = !viberEnabled;
                viberRemind.setChecked(viberEnabled);
                if (!isNotificationListenerEnabled())
                    openNotificationSettings();
                break;

            case R.id.telegrame_remind:
                telegramEnabled = !telegramEnabled;
                telegrameRemind.setChecked(telegramEnabled);
                if (!isNotificationListenerEnabled())
                    openNotificationSettings();
                break;

            case R.id.kakao_remind:
                if (!isNotificationListenerEnabled())
                    openNotificationSettings();
                // Runs whether or not the settings page was opened just above.
                kakaoEnabled = !kakaoEnabled;

                kakaoRemind.setChecked(kakaoEnabled);
                break;

            case R.id.qq_remind:
                if (!isNotificationListenerEnabled())
                    openNotificationSettings();
                else {
                    qqEnabled = !qqEnabled;
                    qqRemind.setChecked(qqEnabled);
                }
                break;

            case R.id.wechat_remind:
                if (!isNotificationListenerEnabled())
                    openNotificationSettings();
                else {
                    wechatEnabled = !wechatEnabled;
                    wechatRemind.setChecked(wechatEnabled);
                }
                break;

            case R.id.twitter_remind:
                if (!isNotificationListenerEnabled())
                    openNotificationSettings();
                else {
                    twitterEnabled = !twitterEnabled;
                    twitterRemind.setChecked(twitterEnabled);
                }
                break;

            case R.id.message_remind:
                // On global builds the message switch depends on listener access; other builds
                // flip it directly without checking access.
                if (FlavorUtils.isGlobal()) {
                    if (!isNotificationListenerEnabled())
                        openNotificationSettings();
                    else {
                        msgEnabled = !msgEnabled;
                        messageRemind.setChecked(msgEnabled);
                    }
                } else {
                    msgEnabled = !msgEnabled;
                    messageRemind.setChecked(msgEnabled);
                }
                break;

            case R.id.Linkedin_remind:
                if (!isNotificationListenerEnabled())
                    openNotificationSettings();
                else {
                    linkedinEnabled = !linkedinEnabled;
                    linkedinRemind.setChecked(linkedinEnabled);
                }
                break;

            case R.id.phone_remind:
                // Same split as the message switch: gated by listener access only on global
                // builds.
                if (FlavorUtils.isGlobal()) {
                    if (!isNotificationListenerEnabled())
                        openNotificationSettings();
                    else {
                        phoneEnabled = !phoneEnabled;
                        phoneRemind.setChecked(phoneEnabled);
                    }
                } else {
                    phoneEnabled = !phoneEnabled;
                    phoneRemind.setChecked(phoneEnabled);
                }
                break;

            case R.id.other_remind:
                otherEnabled = !otherEnabled;
                other_remind.setChecked(otherEnabled);
                if (!isNotificationListenerEnabled())
                    openNotificationSettings();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on every resume, so coming back from the settings page updates the banner.
        if (!isNotificationListenerEnabled()) {
            //Give the user the possibility to enabling the permission
            rlOpenShow.setVisibility(View.VISIBLE);
        } else {
            // With access granted, the banner's visibility is left to ensureCollectorRunning,
            // which also checks that the service is running.
            ensureCollectorRunning();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onFinishClick() {
        // Copies every working flag into the manager before the overall flag is derived.
        noticeInfoManager.setIsEnableQQRemind(qqEnabled);
        noticeInfoManager.setIsEnableWeChatRemind(wechatEnabled);
        noticeInfoManager.setEnableFaceBook(facebookEnabled);
        noticeInfoManager.setIsEnablePhoneRemind(phoneEnabled);
        noticeInfoManager.setIsEnableMsgRemind(msgEnabled);
        noticeInfoManager.setEnableWhatsApp(whatsappEnabled);
        noticeInfoManager.setEnableTwitter(twitterEnabled);
        noticeInfoManager.setEnableLinkedin(linkedinEnabled);
        noticeInfoManager.setAllowOther(otherEnabled);

        noticeInfoManager.setEnableLine(lineEnabled);
        noticeInfoManager.setEnableInstagram(instagramEnabled);
        noticeInfoManager.setEnableTim(timEnabled);
        noticeInfoManager.setEnableSkype(skypeEnabled);
        noticeInfoManager.setEnableViber(viberEnabled);
        noticeInfoManager.setEnableSnapchat(snapchatEnabled);
        noticeInfoManager.setAllowKakao(kakaoEnabled);
        noticeInfoManager.setAllowTelegram(telegramEnabled);

        // The overall flag is true when at least one listed app is on. Phone, message, Other,
        // Kakao and Telegram are not in the list, so a setup with only phone enabled gives false.
        if (qqEnabled || wechatEnabled || facebookEnabled
                || whatsappEnabled || twitterEnabled || linkedinEnabled
                || lineEnabled || instagramEnabled || timEnabled || skypeEnabled
                || viberEnabled || snapchatEnabled || timEnabled) {
            noticeInfoManager.setAllowNotice(true);
            Log.d(tag, "onFinishClick:noticeInfoManager.setAllowNotice(true); ");
        } else {
            noticeInfoManager.setAllowNotice(false);
            Log.d(tag, "onFinishClick:noticeInfoManager.setAllowNotice(false); ");
        }
        // One save after all setters and the overall flag persists the full set together.
        noticeInfoManager.saveNoticeInfo();
        finish();
    }


    /**
     * The device data callbacks from IHardSdkCallback have empty bodies, so this screen does not
     * react to device readings.
     */
    @Override
    public void onStepChanged(int devid, float sumSteps, int dayStep, boolean isHistory) {
    }

    @Override
    public void onHeartRateChanged(int devid, int heart) {
    }

    @Override
    public void onBloodPressure(int devid, int pressure) {
    }

    @Override
    public void onSleepChanged(int devid, int sleepTime, int sumSleep, int[] remSleep, int[] lightSleep, int[] coreSleep) {
    }

    @Override
    public void onBloodPressureChanged(int devid, int min_loosepressure, int max_shrinkpressure) {
    }

    @Override
    public void onCallbackResult(int devid, boolean isHistory, Object result) {
    }

    /**
     * 判断通知服务是否开启
     */
    private void ensureCollectorRunning() {
        // The listener service is matched by component name and by this process id, so a copy of
        // it running in another process does not count.
        ComponentName collectorComponent = new ComponentName(this, NLService.class);
        boolean collectorRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report; from Android
        // 8.0 only this app's own services come back, which covers NLService.
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        // A null list returns early and leaves the banner as onResume left it.
        if (runningServices == null) {
            Log.w(tag, "ensureCollectorRunning:runningServices == null ");
            return;
        }
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (service.service.equals(collectorComponent)) {
                if (service.pid == android.os.Process.myPid()) {
                    collectorRunning = true;
                    Log.d(tag, "ensureCollectorRunning: collectorRunning = true;");
                }
            }
        }
        // A running service means access is fully active: the switches are refreshed from the
        // fields and the banner is hidden.
        if (collectorRunning) {
            Log.w(tag, "ensureCollectorRunning: 通知服务已开启");
            applySwitchStates();
            rlOpenShow.setVisibility(View.GONE);
            return;
        }
        Log.w(tag, "ensureCollectorRunning: 通知服务未开启");
        // Access is granted, but the service is not running in this process, so the banner stays
        // visible.
        rlOpenShow.setVisibility(View.VISIBLE);
    }
}
