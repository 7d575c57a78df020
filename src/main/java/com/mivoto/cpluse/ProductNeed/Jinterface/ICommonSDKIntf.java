/*
 * Declares the command surface for a Bluetooth band. It covers lifecycle calls (initialize,
 * connect, disconnect, initService), capability queries that return booleans, setting writers,
 * sync and measurement triggers, and raw command writes. Most commands return void, so their
 * replies can only reach the app through the listeners registered with setOnServiceInitListener,
 * setRealDataSubject and setIDataCallback. Register those before issuing commands whose replies
 * you need. Several capability checks take a version string, so their answer depends on the
 * version passed in rather than on a fixed flag.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

import android.content.Context;

import com.mivoto.cpluse.entity.Clock;
import com.mivoto.cpluse.entity.Drink;
import com.mivoto.cpluse.entity.Weather;

import java.util.List;
import java.util.Map;

public interface ICommonSDKIntf {

    /**
     * 获取通知功能， 0:支持所有功能，否则根据协议返回功能位
     * bit0 来电
     * bit1 短信
     * bit2 邮件
     * bit3 微信
     * bit4 QQ
     * bit5 WhatsApp
     * bit6 其他
     * bit7 Facebook
     * bit8 FaceTime
     * bit9 Line
     * bit10 Twitter
     * bit11 Skype
     * bit12~n 预留，手机端根据返回值
     * 协议规定顺序 QQ WeChat WhatsApp FaceBook Messager Instagram Skype Twitter LINE Viber
     *
     * @return 提示功能
     */
    String getSupportNoticeFunction();

    /**
     * 设置通知参数信息
     *
     * @param type QQ:0  WeChat:1
     * @param id   QQ号 或者 WeChat 号
     */
    void sendQQWeChatTypeCommand(int type, String id);

    /**
     * 写批量发送
     *
     * @param cmd
     */
    void writeOdmCommand(String cmd);

    /**
     * 写批量发送
     *
     * @param cmd
     */
    void writeOdm2Command2(String cmd);

    /*是否为第三方sdk*/
    boolean isThirdSdk();

    /**
     * 主动读取rssi数值
     */
    void readRssi();

    /**
     * Capability check that pairs with changePalming below.
     */
    boolean isSupportChangePalming();

    /**
     * 版本是否可用
     */
    boolean isVersionAvailable(String version);

    /**
     * Sends one command encoded as a String, the same shape writeOdmCommand and writeOdm2Command2
     * take.
     */
    void writeCommand(String cmd);

    /**
     * 初始化参数
     *
     * @return 返回结果
     */
    boolean initialize(Context context);

    /**
     * 更换Ble的UUID
     */
    void refreshBleServiceUUID();

    /**
     * 连接
     *
     * @param address
     */
    void connect(String address);

    /**
     * 断开连接
     */
    void disconnect();

    /**
     * 初始化Service
     */
    void initService();

    /**
     * 查询指定日期每小时的步数
     */
    Map<Integer, Integer> queryOneHourStep(String queryDate);

    /**
     * 获取版本号信息
     */
    void queryDeviceVesion();


    /**
     * Counterpart that stops an update begun by startUpdateBLE.
     */
    void cancelUpdateBle();

    void startUpdateBLE();

    /**
     * jumpFileUpgrade and retryFileUpgrade take the same int type selector.
     */
    void jumpFileUpgrade(int type);

    void retryFileUpgrade(int type);

    /**
     * 设置天气类型,后期更新参数
     *
     * @param isMetirc true 公制， false 英制
     * @param weatherType 天气类型
     */
    void setWeatherType(boolean isMetirc, int weatherType);

    /**
     * 设置天气列表 t天气参数
     * @param weatherList t天气参数
     */
    void setWeatherList(List<Weather> weatherList);

    /**
     * 设置单位制
     * @param isMetirc true 公制，false 英制
     */
    void changeMetric(boolean isMetirc);

    /**
     * 同步一天24小时的计步
     */
    void syncAllStepData();

    /**
     * Companions of syncAllStepData for heart rate and sleep; like it, they return nothing to the
     * caller.
     */
    void syncAllHeartRateData();

    void syncAllSleepData();

    /**
     * 同步配置参数
     */
    void syncNoticeConfig();

    /**
     * 是否支持喝水功能
     *
     * @return 是否支持喝水功能
     */
    boolean isSupportHeShuiTimeSetting();

    /**
     * 是否支持腕表穿戴功能
     *
     * @return 是否支持腕表穿戴功能
     */
    boolean isSupportWristTimeSetting();

    /**
     * 是否支持心率
     */
    boolean isSupportHeartRate(String sdkVersion);

    /**
     * 打开心率测量功能
     */
    void startRateTest();

    /**
     * Counterpart to startRateTest.
     */
    void stopRateTest();

    /**
     * 是否支持久坐提醒设置
     *
     * @return 是否支持久坐提醒设置
     */
    boolean isSupportSetSedentarinessTime();

    /**
     * The flag parameter is named isImperial here; pair the call with isSupportChangePalming.
     */
    void changePalming(boolean isImperial);

    /**
     * GPS data is passed as a single String.
     */
    void startTransGPS(String gps);

    /*====================================step =====================================*/

    /**
     * 查询运动状态
     */
    void checkExerciseStatus(int status);

    /**
     * 实时获取计步状态信息
     */
    void noticeRealTimeData();

    /**
     * 自动心率开关
     */
    void startAutoHeartTest(boolean isOpen);

    /**
     * Takes the same on/off flag as startAutoHeartTest.
     */
    void changeAutoHeartRate(boolean isOpen);

    /**
     * 设置身高体重等用户信息
     */
    void setHeightAndWeight(final int height, final int weight, final int age, final String birthday, final String gender);

    /**
     * 是否支持防丢器功能
     *
     * @return 是否支持防丢器功能
     */
    boolean isSupportUnLostRemind(String version);

    /**
     * 设置防丢器状态
     *
     * @param unLost 是否开启防丢器
     */
    void setUnLostRemind(boolean unLost);

    /**
     * Both arguments are plain ints, with method first and bloodType second.
     */
    void setBpSetting(int method, int bloodType);

    /**
     * Sleep target comes first and step target second; swapping them still compiles because both
     * are int.
     */
    void setTarget(int sleepTarget, int stepTarget);

    /**
     * 是否查找手环功能
     *
     * @return 是否支持查找手环功能
     */
    boolean isSupportFindBand();

    /**
     * Paired with stopBloodTest below.
     */
    void startBloodTest();

    void stopBloodTest();

    /**
     * 解除绑定
     */
    void unBindUser();

    /**
     * true selects the 12-hour clock format.
     */
    void setClockFormat(boolean is12hour);

    /**
     * 设置提醒参数
     *
     * @param type   类型 手机的类型
     * @param enable 是否开启
     */
    void openFuncRemind(int type, boolean enable);

    void findBand(int count);

    void findBattery();

    void stopVibration();

    /**
     * 是否支持血压
     *
     * @return
     */
    boolean isSupportBloodPressure(String version);

    /**
     * 重置手环
     */
    void resetBracelet();


    /**
     * Weekdays travel as one byte, while hour and min are separate ints.
     */
    void setAlarmClcok(int id, byte weekdays, int hour, int min, boolean loadOn);

    /**
     * 是否支持查找手机功能
     *
     * @return 是否支持查找手机功能
     */
    boolean isSupportFindPhone();

    /**
     * 设置是否主动入座提醒
     *
     * @param open           是否开启
     * @param week           周
     * @param remindSchedule 时间分割
     * @param reminInterval  久坐时间
     * @param enable         手机类型
     */
    void sendSedentaryRemindCommand(int open, int week, int remindSchedule, int reminInterval, boolean enable);

    /**
     * 是否支持勿扰模式
     *
     * @return 是否支持勿扰模式
     */
    boolean isSupportDisturbMode();

    void sendOffHookCommand();

    /**
     * 是否开启手环拍照功能
     *
     * @param isOpen
     */
    void openTakePhotoFunc(boolean isOpen);

    /**
     * 是否支持拍照功能
     *
     * @return
     */
    boolean isSupportTakePhoto();

    /**
     * 是否是翻腕亮屏
     *
     * @param isOpen
     */
    void setWristStatus(boolean isOpen);

    /**
     * Overload that adds a start/end window and wristFlag to setWristStatus(boolean).
     */
    void setWristStatus(boolean isOpen, int startTime, int endTime, boolean wristFlag);

    boolean isSupportWristScreen();

    /**
     * 同步手环数据到数据库
     */
    void syncBraceletDataToDb();

    /**
     * 发送来电或消息通知到手环
     */
    void sendCallOrSmsInToBLE(String mcPackageName, int mcMsgId, String mcEvent, String mcContent);

    void setJiePaiqi(int enable);

    void setTempStatus(boolean isF, int type);

    /**
     * Has the same five-int shape as the sendSedentaryRemindCommand overload below.
     */
    void sendLookBookRemindCommand(int open, int repeat, int remindStartTime, int remindEndTime, int remindInterval);

    /**
     * Overloads the four-int-plus-boolean sendSedentaryRemindCommand above. A call with five ints
     * binds here, and a call ending in a boolean binds to the other.
     */
    void sendSedentaryRemindCommand(int open, int repeat, int remindStartTime, int remindEndTime, int remindInterval);

    /**
     * Registers the IBleServiceInit whose onBleServiceInitOK reports readiness.
     */
    void setOnServiceInitListener(IBleServiceInit listener);

    void startSyncConfig();

    /**
     * readDrink and readClock each read one group at a time, selected by groupindex.
     */
    void readDrink(int groupindex);

    /**
     * Overload that takes a full list of Drink entries, as opposed to the flag-and-hours form
     * below.
     */
    void setDrinkWater(List<Drink> drinks);

    void setAlarmList(List<Clock> clocks);

    /**
     * 设置喝水提醒
     *
     * @param enable    提醒开启状态
     * @param repeat    提醒重复重复
     * @param startHour 开始时间（小时）
     * @param stopHour  结束时间（小时）
     */
    void setDrinkWater(boolean enable, int repeat, int startHour, int stopHour, int interval);

    /**
     * Takes only a start hour and minute; there is no end-time parameter.
     */
    void setDistrub(boolean en0able, boolean smartDistrub, boolean dontDisturb, boolean sendInfo, int start_hour, int start_min);

    void setScreenOnTime(int second);

    void setMeetingRemind(boolean open, int repeat, int startHour, int startMinute, int endHour, int endMinute);

    void readBraceletConfig();

    void setTakeMedicineRemind(boolean open, int repeat, int beginTime, int cycle);

    void readClock(int groupindex);

    void readNoticeConfigFromBand();

    void readAlarmListFromBand();

    /**
     * Returns a count synchronously, unlike the void read commands.
     */
    int getAlarmNum();

    /**
     * Registers the observer for live steps, sleep and heart rate.
     */
    public void setRealDataSubject(IRealDataSubject realDataSubject);

    /**
     * Registers the general result sink that receives onResult and onSynchronizingResult.
     */
    public void setIDataCallBack(IDataCallback callBack);

}
