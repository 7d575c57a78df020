/*
 * Talks to one family of BLE watches. App requests become hex command frames sent through
 * WriteCommand, and replies parsed by DataProcessing come back to onResult as numbered flags,
 * which decide the next command. On connection, syncBaseConfig paces a fixed series of
 * configuration writes and ends by setting the watch clock. Later, syncAllStepData walks step,
 * calorie, sleep, optional glass, heart, temperature and exercise history, with each reply
 * triggering the next request. Each history type keeps a day counter, seeded from its last
 * successful sync date and counted down per reply; the sync chains finish at flag 330, and
 * progress reaches the app through mIDataCallback.
 */
package com.mivoto.cpluse.ProductList.odm;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.mivoto.cpluse.ProductList.BleBaseSdk;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.DateUtils;
import com.mivoto.cpluse.ProductList.utils.MySharedPf;
import com.mivoto.cpluse.ProductList.utils.SyncUtil;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.Jinterface.IBloodPressureListener;
import com.mivoto.cpluse.ProductNeed.Jinterface.ICommonSDKIntf;
import com.mivoto.cpluse.ProductNeed.entity.OdmIndexInfo;
import com.mivoto.cpluse.ProductNeed.entity.SleepModel;
import com.mivoto.cpluse.ProductNeed.entity.StepInfo;
import com.mivoto.cpluse.ProductNeed.manager.ClockManager;
import com.mivoto.cpluse.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.cpluse.ProductNeed.manager.DrinkManager;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.Clock;
import com.mivoto.cpluse.entity.Drink;
import com.mivoto.cpluse.entity.SyncExerciseDetail;
import com.mivoto.cpluse.entity.Weather;
import com.mivoto.cpluse.ui.configpage.main.view.FunctionUiUtils;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.ProductList.utils.DigitalTrans;
import com.mivoto.cpluse.utils.LogUtil;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A single instance from getInstance holds all the sync counters and indexes below, so the request
 * methods and the reply handlers in onResult share them; two syncs running at once would advance
 * the same counters.
 */
public class OdmSdk extends BleBaseSdk implements IFirmProgressCallback, IBloodPressureListener {

    final String TAG = "OdmSdk";
    private WriteCommand mWriteCommand;
    private DataProcessing mDataProcessing;
    int nextSyncState = 0;
    /**
     * baseFlowable is the paced series from syncBaseConfig, disposed before a new series starts
     * and on disconnect code 19. markDispose is whichever 3-second timer startMarkCheck set last,
     * and cancelMarkThread disposes it.
     */
    Disposable baseFlowable, markDispose;
    private Handler configHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

        }
    };
    /**
     * Most recent heart rate from onHeartRateChange; stopRateTest sends it back to the watch as
     * one hex byte.
     */
    int heart = 0;
    int timeIndex = 0;
    int lastHeart = 0;
    /**
     * Stamp of the exercise record last requested by getDetailExciseInfo. getExciseInfo clears it,
     * and flags 199 and 503 store it per device address as the start of the next exercise sync,
     * but only when it is not empty.
     */
    String lastSyncExerciseTime = "";
    int glassGapDay = 0;
    int glassDetailGapDay = 0;
    /**
     * Days still to request for each history type. syncAllStepData seeds them from the gap between
     * today and the stored last-sync date, each getter sends the current value as the day offset
     * and then decrements it, and the matching reply flag repeats the getter while the value is
     * zero or more. sleepGapDay is set to 0 there, so sleep is asked for today only.
     */
    int heartGapDay = 0, step43GapDay = 0, step07GapDay = 0, sleepGapDay = 0, tiwenGapDay = 0, wanwenGapDay = 0;
    /**
     * When true, startSyncConfig and syncAllStepData answer 999 at once, writeOdmCommand and
     * setWeatherList send nothing, and flag 6 is ignored. Connection code 20 then only sets the
     * time and reports, and syncBaseConfig does not run.
     */
    boolean isNoNeedSync = false;
    boolean fromBaseConfig;
    /**
     * Set once startMarkCheck has sent the 90 frame on this connection and cleared only on
     * disconnect code 19, so later mark checks go straight to flag 336 when their timer fires.
     */
    boolean haveSend90;
    MySharedPf mySharedPf;
    List<Weather> weatherList;
    /**
     * Index of the forecast day just sent. setWeatherList resets it to -1 and setWeather
     * pre-increments it, so the first frame goes out for index 0.
     */
    int weatherIndex = -1;
    /**
     * Exercise index list delivered with flag 502; currentExciseIndex walks it as flag 503 replies
     * arrive.
     */
    List<OdmIndexInfo> odmIndexInfoList = new ArrayList<>();
    List<Drink> drinkList = new ArrayList<>();
    /**
     * Serial of the clock or drink slot being read. The flag 309 and 310 handlers label each
     * parsed reply with it and read serial + 1 until the last slot.
     */
    int clockSerios = -1;
    int drinkSerios = -1;

    /**
     * Creates the instance lazily on the first call; the constructor is private, so every caller
     * shares that one object.
     */
    public static ICommonSDKIntf getInstance() {
        if (mInstance == null) {
            mInstance = new OdmSdk();
        }
        return mInstance;
    }

    private static OdmSdk mInstance;

    private OdmSdk() {

    }

    @Override
    public boolean initialize(Context context) {
        if (!super.initialize(context)) {
            return false;
        }
        mDataProcessing = DataProcessing.getInstance();
        mDataProcessing.setHeartRateListener(this);
        mDataProcessing.setSleepListener(this);
        mDataProcessing.setStepListener(this);
        mDataProcessing.setBloodPressureListener(this);
        mDataProcessing.setDataCallback(this);
        deviceOtherInfoManager = DeviceOtherInfoManager.getInstance(mContext);
        deviceOtherInfoManager.getLocalDeviceOtherSettingInfo("ODM");
        drinkManager = DrinkManager.getInstance(mContext);
        drinkManager.getLocalDrinkInfo(mContext, "ODM");
        clockManager = ClockManager.getInstance(mContext);
        clockManager.getLocalAlarmInfo("ODM");
        mySharedPf = MySharedPf.getInstance(mContext);

        WriteStreamAppend.method1(TAG, " Odm initialize 初始化。。。。");
        return true;
    }

    @Override
    public void initService() {
        WriteStreamAppend.method1(TAG, " Odmsdk initialize initService。。。。");
        mBLEServiceOperate.bindDeviceType("ODM");
    }

    @Override
    public void onChildBleServiceInitOK() {
        // WriteCommand is created only once the BLE service is ready. Every send method here goes
        // through mWriteCommand, so calling one earlier would dereference null.
        mWriteCommand = new WriteCommand(mBluetoothLeService);
        mWriteCommand.setIFrimProgressCallback(this);
    }

    @Override
    public void refreshBleServiceUUID() {
        mBluetoothLeService.loadFactoryModels("ODM");
    }

    ClockManager clockManager;
    List<Clock> clockList2 = new ArrayList<>();
    DeviceOtherInfoManager deviceOtherInfoManager;
    DrinkManager drinkManager;

    @Override
    public void OnConnetionStateResult(boolean isSuccess, int errorCode) {
        System.out.println("----------data: " + errorCode);
        if (errorCode == 19) {
            mIDataCallback.onResult(null, true, 19);
            mDataProcessing.cancelTimeOut();
            if (null != baseFlowable && !baseFlowable.isDisposed())
                baseFlowable.dispose();
            haveSend90 = false;
            cancelMarkThread();
        } else if (errorCode == 20) {
            mIDataCallback.onResult(null, true, 20);
            // the weather of the phone's stored location (the sport tab stores its fixes), handed to the
            // watch at the end of the sync (330)
            if (!TextUtils.isEmpty(AppArgs.getInstance(mContext).getLatitude()))
                DataRepo.getInstance(mContext).fetchWeather();
            // In this mode the watch still gets the current time, but the app is told 199 and 999
            // right away and the configuration series is skipped.
            if (isNoNeedSync) {
                setTimeAndClock();
                mDataProcessing.cancelTimeOut();
                mIDataCallback.onResult(null, true, 199);
                mIDataCallback.onResult(null, true, 999);
                return;
            }
            syncBaseConfig();

        } else if (errorCode == 21) {
            mIDataCallback.onResult(null, true, 21);
        }
    }

    /**
     * Next alarm and drink slots to write. -1 means the sequence has not started: syncClock first
     * sends a clear frame with ff, and the pre-increment in syncDrink turns -1 into slot 0.
     */
    int clockIndex = -1, drinkIndex = -1;

    @Override
    public void findBand(int type) {
        mWriteCommand.findBand(type);
    }

    @Override
    public void setHeightAndWeight(int height, int weight, int gender, String birthDay, String stepleghth) {
        String sex = "00";
        if (birthDay != null && (birthDay.equals("男"))) {
            sex = "01";
        }
        String age = DigitalTrans.intToHex(gender);
        String h = DigitalTrans.intToHex(height);
        String w = DigitalTrans.intToHex(weight);
        String data = "02";
        String str = sex + age + h + w;
        data = DigitalTrans.getZnsbCommand(data, str);
        mWriteCommand.sendHexString(data);
    }

    @Override
    public void setAlarmList(List data) {
        Log.d(TAG, " 写入闹钟 ");
        clockIndex = 0;
        syncClock();//下发闹钟

    }

    @Override
    public void sendSedentaryRemindCommand(int startH, int startM, int endH, int endM, int cycle) {
        mWriteCommand.setLongSitRemind(startH, startM, endH, endM, cycle);
    }


    /**
     * Whole years by subtraction only: the current calendar year minus the number before the first
     * '-', so month and day do not affect the result.
     */
    String getYearOld(String birthDay) {// 计算周岁，根据出生年月算
        String result;
        String age1[] = birthDay.split("-");
        int year = Integer.valueOf(age1[0]);
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        int age = yearNow - year;
        result = age + "";
        return result;
    }


    @Override
    public void resetBracelet() {
        mWriteCommand.deleteDevicesAllData();
    }

    @Override
    public void openTakePhotoFunc(boolean open) {
        String data = "02";
        if (open) {
            data = DigitalTrans.appendCheckByte(data, "0400000000000000000000000000");
            mWriteCommand.sendHexString(data);
        } else {
            data = DigitalTrans.appendCheckByte(data, "0600000000000000000000000000");
            mWriteCommand.sendHexString(data);
        }
    }

    @Override
    public void startRateTest() {
        String data = "69";
        data = DigitalTrans.appendCheckByte(data, "0101000000000000000000000000");
        mWriteCommand.sendHexString(data);
    }

    @Override
    public void stopRateTest() {
        String data = "6a";
        String h = DigitalTrans.intToHex(heart);
        data = DigitalTrans.appendCheckByte(data, "01" + h + "00000000" + "00000000" + "00000000");
        mWriteCommand.sendHexString(data);
    }

    private boolean isZh() {
        // Checks the end of the language code of the current resources locale, so a plain zh
        // matches.
        Locale locale = mContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    @Override
    public void syncAllStepData() {
        if (isNoNeedSync) {
            mIDataCallback.onResult(null, true, 999);
            return;
        }
        if (mBluetoothLeService != null)
            mBluetoothLeService.setHighPriority(true);
        currentExciseIndex = 0;
        timeIndex = 0;
        WriteStreamAppend.method1(TAG, "--------------" +
                "开始同步锻炼计步数据类-----------------" + MyApplication.bindStatus);
        AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncPictureState(-1);
        WriteStreamAppend.method1(TAG, "OdmSdk" + " 同步 了 5%。。。。");
        mIDataCallback.onResult(null, true, 56);
        mDataProcessing.startTimeOut();
        try {
            heartGapDay = 0;
            step43GapDay = 0;
            step07GapDay = 0;
            sleepGapDay = 0;
            step43GapDay = Math.abs(DateUtils.daysBetween(TimeUtil.getTodayDate(),
                    MySharedPf.getInstance(HardSdk.getInstance().getContext()).getTimeStepGap()));
            // Caps: step, calorie, glass and glass detail go back at most 6 days, and heart at
            // most 3. Example: a last step sync 10 days ago gives 6, so offsets 6 down to 0 are
            // requested, 7 frames in total.
            if (step43GapDay > 6)
                step43GapDay = 6;
            step07GapDay = Math.abs(DateUtils.daysBetween(TimeUtil.getTodayDate(),
                    MySharedPf.getInstance(HardSdk.getInstance().getContext()).getTimeStep07Gap()));
            if (step07GapDay > 6)
                step07GapDay = 6;
            heartGapDay = Math.abs(DateUtils.daysBetween(TimeUtil.getTodayDate(),
                    MySharedPf.getInstance(HardSdk.getInstance().getContext()).getTimeHeartGap()));
            if (heartGapDay > 3)
                heartGapDay = 3;
            glassGapDay = Math.abs(DateUtils.daysBetween(TimeUtil.getTodayDate(),
                    MySharedPf.getInstance(HardSdk.getInstance().getContext()).getTimeGlassGap()));
            if (glassGapDay > 6)
                glassGapDay = 6;
            glassDetailGapDay = Math.abs(DateUtils.daysBetween(TimeUtil.getTodayDate(),
                    MySharedPf.getInstance(HardSdk.getInstance().getContext()).getTimeDetailGlassGap()));
            if (glassDetailGapDay > 6)
                glassDetailGapDay = 6;

            WriteStreamAppend.method1(TAG, " glassGapDay: " + glassGapDay + "  glassDetailGapDay: " +
                    glassDetailGapDay);
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            getSportInfo(0);
        }

    }

    /**
     * Sets sync state 0, which flag 6 requires before it reads the target. The frame carries year
     * minus 2000, month (+1 because Calendar counts months from 0), day, hour, minute and second
     * as two-digit decimal strings. A language byte follows: 01 unless the locale language starts
     * with zh.
     */
    private void setTimeAndClock() {
        AppArgs.getInstance(mContext).setSyncState(0);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR) - 2000;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        long millis = System.currentTimeMillis();
        int hour = TimeUtil.getHourOfDay(millis);
        int minute = TimeUtil.getMinuteOfHour(millis);
        int second = TimeUtil.getSecondOfMinute(millis);

        boolean isEn = !HardSdk.getInstance().getContext().getResources().getConfiguration().locale
                .getLanguage().startsWith("zh");
        String data = "01";
        data = DigitalTrans.appendCheckByte(data, TimeUtil.padTwoDigits(year) + TimeUtil.padTwoDigits(month) +
                TimeUtil.padTwoDigits(day)
                + TimeUtil.padTwoDigits(hour) + TimeUtil.padTwoDigits(minute) + TimeUtil.padTwoDigits
                (second) + (isEn ? "01" : "00") + "00000000000000");
        mWriteCommand.sendHexString(data);
    }

    @Override
    public Map<Integer, Integer> queryOneHourStep(String dateTime) {
        StepInfo stepInfo = SqlHelper.getInstance().getStepInfo(HardSdk.getInstance().getAccount(),
                dateTime);
        return stepInfo.getStepOneHourInfo();
    }

    @Override
    public void queryDeviceVesion() {
        mWriteCommand.readVersion();
    }

    public void queryHardWareVersion() {
        mWriteCommand.readHardVersion();
    }

    @Override
    public void writeCommand(String data) {
        mWriteCommand.sendHexString(data);
    }

    @Override
    public void findBattery() {
        String data = "03";
        data = DigitalTrans.appendCheckByte(data, "0000000000000000000000000000");
        mWriteCommand.sendHexString(data);
    }

    @Override
    public void setUnLostRemind(boolean open) {
        mWriteCommand.setUnLostRemind(open);
    }

    @Override
    public void setAlarmClcok(int serial, byte repeat, int hour, int minute, boolean open) {
        String data = "23";
        String type;
        String week;
        if (repeat == 127)
            week = "01010101010101";
        else {
            week = DigitalTrans.decimal2binary((repeat << 1) % 127, 7);//转7位2进制//转倒序
            week = new StringBuilder(week).reverse().toString(); // 把字符串转换为字符串缓冲区，然后用reverse（）方法颠倒序列。
            // $1 is the empty group, so each empty match, including the one at the end, becomes a
            // single 0, and the substring drops that trailing one. Example: binary 0000010
            // reversed is 0100000, which becomes 00010000000000, seven day bytes with only the
            // second set.
            week = week.replaceAll("(.{0})", "$10");
            week = week.substring(0, week.length() - 1);
        }
        if (open)
            type = "01";
        else
            type = "00";
        data = DigitalTrans.appendCheckByte(data, TimeUtil.padTwoDigits(serial) + type + TimeUtil.padTwoDigits
                (hour) + TimeUtil.padTwoDigits(minute) + week + "000000");
        mWriteCommand.sendHexString(data);
    }

    @Override
    public void sendCallOrSmsInToBLE(String phoneNum, int type, String name, final String content) {
        if (type == 2) {
            mWriteCommand.sendCallInfo(phoneNum, name);
        } else if (type == 3) {
            String tt;
            if (!TextUtils.isEmpty(name))
                tt = name + ": " + content;
            else
                tt = content;
            mWriteCommand.notifyMessage(1, tt);
        }
    }

    @Override
    public void sendQQWeChatTypeCommand(int type, String content) {
        int serial = 9;
        if (type == 0)//发送QQ
        {
            serial = 2;
        } else if (type == 1)//发送微信
        {
            serial = 3;
        } else if (type == 39) {//发送facebook
            serial = 4;
        } else if (type == 6) {//发送短信
            serial = 5;
        } else if (type == 8) {//发送LINE
            serial = 6;
        } else if (type == 13) {//发送Viber
            serial = 8;
        } else if (type == 7) {//发送Kakao Talk
            serial = 7;
        } else if (type == 12) {//发送Skype
            // keeps the default serial
        } else if (type == 10) {//发送WhatsApp
            serial = 10;
        } else if (type == 9) {//发送Messager
            serial = 11;
        } else if (type == 17) {//发送Snapchat
            serial = 12;
        } else if (type == 18) {//发送Instagram
            serial = 13;
        } else {//其它
            serial = 14;
        }
        mWriteCommand.notifyMessage(serial, content);
    }

    public void readClock() {
    }

    @Override
    public void readClock(int serial) {
        clockSerios = serial;
        String data = "24";
        data = DigitalTrans.appendCheckByte(data, DigitalTrans.intToHex(serial) +
                "00000000000000000000000000");
        mWriteCommand.sendHexString(data);
    }

    @Override
    public void readDrink(int serial) {
        drinkSerios = serial;
        String data = "28";
        data = DigitalTrans.appendCheckByte(data, DigitalTrans.intToHex(serial) +
                "00000000000000000000000000");
        mWriteCommand.sendHexString(data);
    }

    @Override
    public void startSyncConfig() {
        if (isNoNeedSync) {
            mIDataCallback.onResult(null, true, 999);
            return;
        }
        WriteStreamAppend.method1(TAG, " startSyncConfig...");
        fromBaseConfig = false;
        mIDataCallback.onResult(90, true, 501);
        //定时器发送rxjava
        List<Integer> list = Arrays.asList(0, 1);
        Flowable.fromIterable(list).doOnNext((Integer integer) -> {
            SystemClock.sleep(300);
        }).subscribeOn(Schedulers.io()).timeout(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(next -> {
            Log.d(TAG, " 值：" + String.valueOf(next));
            WriteStreamAppend.method1(TAG, " 同步配置2：" + String.valueOf(next));
            switch (next) {
                case 0:
                    HardSdk.getInstance().sendOdmCommand(DigitalTrans.appendCheckByte("91",
                            "0000000000000000000000000000"));
                    startMarkCheck();
                    break;
                case 1:
                    mIDataCallback.onResult(null, true, 999);
                    break;
            }
        }, (throwable) -> {
            Flowable.timer(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe((aLong) -> {
                Log.d(TAG, " 超时了。。。");
                WriteStreamAppend.method1(TAG, " 超时了。。。");
                mIDataCallback.onResult(null, true, 999);
            });
        });

    }

    private void syncBaseConfig() {
        // Reports progress 1 and disposes any earlier series so that two never interleave. After a
        // 300 ms delay each step sleeps 300 ms, so the nine writes go out about 300 ms apart. Step
        // 9 sets the time, and the error path also sets it after 1 second, so the sync state
        // reaches 0 either way.
        fromBaseConfig = true;
        //定时器发送rxjava
        List<Integer> list = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9);
        mWriteCommand.sendHexString(DigitalTrans.appendCheckByte("04", "0200000000000000000000000000"));
        mIDataCallback.onResult(null, true, 56);
        mIDataCallback.onResult(1, true, 501);
        WriteStreamAppend.method1(TAG, " 同步 基础配置 进度 %1");
        if (null != baseFlowable && !baseFlowable.isDisposed())
            baseFlowable.dispose();
        mDataProcessing.startTimeOut();
        // The 3800 ms timeout applies to the wait for each item, not to the whole series, so the
        // roughly 3 seconds the nine steps take only trip it when one item stalls.
        baseFlowable = Flowable.fromIterable(list).delay(300, TimeUnit.MILLISECONDS).doOnNext((Integer integer) -> {
            SystemClock.sleep(300);
        }).subscribeOn(Schedulers.io()).timeout(3800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(next -> {
                    Log.d(TAG, "syncBaseConfig 值：" + String.valueOf(next));
                    WriteStreamAppend.method1(TAG, " 基础同步配置 ：" + String.valueOf(next));
                    switch (next) {
                        case 1:
                            String data = DigitalTrans.appendCheckByte("57", "0000000000000000000000000000");
                            mWriteCommand.sendHexString(data);
                            break;
                        case 2:
                            mWriteCommand.sendHexString(DigitalTrans.appendCheckByte("b0",
                                    "0300000000000000000000000000"));
                            break;
                        case 3:
                            // the firmware revision is stored under the watch type, so the type is read first
                            queryHardWareVersion();
                            break;
                        case 4:
                            queryDeviceVesion();
                            break;
                        case 5:
                            changeMetric(deviceOtherInfoManager.isMetric());
                            break;
                        case 6:
                            data = "60";
                            data = DigitalTrans.appendCheckByte(data, "ffff000000000000000000000000");
                            writeCommand(data);
                            break;
                        case 7:
                            String s = "5e";
                            s = DigitalTrans.appendCheckByte(s, DigitalTrans.reverseHexBytes
                                    (DigitalTrans
                                            .intToPaddedHex(-1, 8)) + "00000000000000000000");
                            writeCommand(s);
                            break;
                        case 8:
                            setJiePaiqi(AppArgs.getInstance(mContext).getJiepaiqi());
                            break;
                        case 9:
                            setTimeAndClock();
                            break;
                    }
                }, (throwable) -> {
                    Flowable.timer(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe((aLong) -> {
                        Log.d(TAG, " 接触配置同步出错了");
                        setTimeAndClock();

                    });
                });

    }

    /**
     * Sent by flag 6 once the configuration series has set sync state 0; the replies that follow
     * are handled by the numbered cases in onResult.
     */
    private void readTarget() {
        String data = "21";
        data = DigitalTrans.appendCheckByte(data, "0100000000000000000000000000");
        mWriteCommand.sendHexString(data);
    }


    /**
     * Runs for setAlarmList and for each flag 90 reply. With index -1 it sends the 23 frame with
     * ff; otherwise it sends the alarm at clockIndex, then advances the index. Once the index
     * passes the stored list it reports 74 and returns without advancing. The list is reloaded on
     * every call.
     */
    public void syncClock() {
        clockManager = ClockManager.getInstance(mContext);
        List<Clock> alarmModels = clockManager.getLocalAlarmInfo("ODM");
        Log.d(TAG, " clockList: " + alarmModels.size() + " clockIndex: " + clockIndex);
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (clockIndex == -1) {
            String data = "23";
            data = DigitalTrans.appendCheckByte(data, "ff00000000000000000000000000");
            mWriteCommand.sendHexString(data);
        } else {
            if (clockIndex >= alarmModels.size()) {
                mIDataCallback.onResult(null, true, 74);
                return;
            }
            Clock alarmModel = alarmModels.get(clockIndex);
            String time = alarmModel.getTime();
            // The time is stored as 'HH:mm' and both parts are parsed as decimal, so '07:30' gives
            // hour 7 and minute 30.
            setAlarmClcok(alarmModel.serial, (byte) alarmModel.repeat, Integer.valueOf(time.split(":")[0]),
                    Integer.valueOf(time.split(":")[1]), alarmModel.isEnable);
        }
        clockIndex++;
    }


    /**
     * Runs on each flag 89 reply. Because of the pre-increment, the first call after flag 6 (index
     * -1) writes slot 0, and the first call after setDrinkWater(List) (index 0) writes slot 1.
     * Past the end of the stored list it reports 89 to the app instead of sending.
     */
    public void syncDrink() {
        drinkIndex++;
        DrinkManager drinkManager = DrinkManager.getInstance(mContext);
        List<Drink> drinkList = drinkManager.getLocalDrinkInfo(mContext, "ODM");
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (drinkIndex < drinkList.size()) {
            Drink drinkModel = drinkList.get(drinkIndex);
            String time = drinkModel.getTime();
            // Drink times are sent as minutes since midnight; '08:30' becomes 510, which
            // setDrinkWater splits back into 8 and 30. All slots share the week repeat from
            // DrinkManager.
            setDrinkWater(drinkModel.serial, drinkModel.isEnable, Integer.valueOf(time.split
                    (":")[0]) * 60 + (Integer.valueOf(time.split(":")[1])), drinkManager.getWeekDrinkRepeat());

        } else {
            mIDataCallback.onResult(null, true, 89);
        }
    }

    /**
     * Sends command 43 with the remaining step day count as its first byte, then decrements the
     * count. Flag 2 calls back here while the count is zero or more. Sync state 1 marks the step
     * phase, and a negative count is sent as 0.
     */
    void getSportInfo(int dayOffset) {
        if (step43GapDay < 0)
            step43GapDay = 0;
        int gapDay = step43GapDay;
        AppArgs.getInstance(mContext).setSyncState(1);
        LogUtil.d(TAG, " 得到getSportInfo dayOffset == " + gapDay);
        String data = DigitalTrans.appendCheckByte("43",
                (TimeUtil.toHexByte("" + gapDay) + "0f 00 96 00 00 00 00 00 00 00 00 00 00").replaceAll(" ", ""));
        mWriteCommand.sendHexString(data);
        step43GapDay--;
    }

    /**
     * The same countdown for calorie data on command 07, built by getZnsbCommand; flag 3 repeats
     * it, and a negative counter is sent as 0.
     */
    void getCalAndInfo(int dayOffset) {
        LogUtil.d(TAG, " 得到getCalAndInfo  dayOffset == " + step07GapDay);
        if (step07GapDay < 0)
            step07GapDay = 0;
        String data = DigitalTrans.getZnsbCommand("07",
                (TimeUtil.toHexByte("" + step07GapDay) + "0000 00 00 00 00 00 00 00 00 00 00 00").replaceAll(" ", ""));
        mWriteCommand.sendHexString(data);
        step07GapDay--;
    }

    /**
     * Sleep countdown on command 44 under sync state 2; flag 4 repeats it while sleepGapDay is
     * zero or more.
     */
    void getSleepInfo(int dayOffset) {
        AppArgs.getInstance(mContext).setSyncState(2);
        LogUtil.d(TAG, " 得到getSleepInfo dayOffset == " + sleepGapDay);
        if (sleepGapDay < 0)
            sleepGapDay = 0;
        String data = DigitalTrans.getZnsbCommand("44",
                (TimeUtil.toHexByte("" + sleepGapDay) + "0f 00 96 00 00 00 00 00 00 00 00 00 00").replaceAll(" ", ""));
        mWriteCommand.sendHexString(data);
        sleepGapDay--;
    }

    /**
     * Asks for the exercise index newer than the stamp stored for this device address. The ODM2
     * frame is bc410400, then the CRC16 hex of the stamp, then the stamp; the index list comes
     * back with flag 502. Clearing lastSyncExerciseTime first means a sync that requests no record
     * leaves the stored stamp untouched.
     */
    void getExciseInfo() {
        lastSyncExerciseTime = "";
        AppArgs.getInstance(mContext).setSyncState(4);
        String time = MySharedPf.getInstance(HardSdk.getInstance().getContext())
                .getTimeExerciseGap(AppArgs.getInstance(HardSdk.getInstance().getContext()).getDeviceMacAddress());
        Log.d(TAG, " 获取锻炼 旧信息 时间 ：" + time);
        String data = "bc410400" + DigitalTrans.crc16Hex(time) + time;
        mWriteCommand.sendOdm2HexString(data);
        Log.d(TAG, " 获取锻炼 信息：" + data);
    }

    /**
     * Requests one exercise record by index and stamp. The stamp is stored here and in preferences
     * before sending, so the flag 199 or 503 handler can persist the newest record reached.
     */
    void getDetailExciseInfo(int index, String lastSyncExerciseTime) {
        this.lastSyncExerciseTime = lastSyncExerciseTime;
        mySharedPf.setCurrentExerciseIndexTime(lastSyncExerciseTime);
        String content = DigitalTrans.intToHex(index) + this.lastSyncExerciseTime;
        String data = "bc430500" + DigitalTrans.crc16Hex(content) + content;
        mWriteCommand.sendOdm2HexString(data);
        Log.d(TAG, " 详细锻炼：" + lastSyncExerciseTime);
        WriteStreamAppend.method1(TAG, " 拿取 最新锻炼 时间：" + lastSyncExerciseTime);
    }

    /**
     * Both temperature requests set sync state 16 and send an ODM2 frame made of a fixed header,
     * the CRC16 hex of the time and the time itself.
     */
    void getTiWen(String time) {
        AppArgs.getInstance(mContext).setSyncState(16);
        String data = "bc520400" + DigitalTrans.crc16Hex(time) + time;
        Log.d(TAG, " 得到体温： " + data + " 时间：" + time);
        mWriteCommand.sendOdm2HexString(data);
    }

    void getWanWen(String time) {
        AppArgs.getInstance(mContext).setSyncState(16);
        String data = "bc500400" + DigitalTrans.crc16Hex(time) + time;
        Log.d(TAG, " 得到腕温： " + data + " 时间：" + time);
        mWriteCommand.sendOdm2HexString(data);
    }

    void getActualSportInfo() {
        String data = DigitalTrans.getZnsbCommand("48",
                (TimeUtil.toHexByte("0") + "0000 00 00 00 00 00 00 00 00 00 00 00").replaceAll(" ", ""));
        mWriteCommand.sendHexString(data);
    }

    /**
     * Glass history countdown on command d1; flag 600 repeats it while glassGapDay is zero or
     * more. A zero or negative counter is sent as 0, and the decrement after sending ends the loop
     * once offset 0 has gone out.
     */
    void getGlass() {
        if (glassGapDay <= 0)
            glassGapDay = 0;
        String data = DigitalTrans.appendCheckByte("d1",
                (TimeUtil.toHexByte("" + glassGapDay) + "0000 00 00 00 00 00 00 00 00 00 00 00").replaceAll(" ", ""));
        mWriteCommand.sendHexString(data);
        glassGapDay--;
    }

    /**
     * The same countdown for glass detail on command d3, repeated by flag 601.
     */
    void getDetailGlass() {
        if (glassDetailGapDay <= 0)
            glassDetailGapDay = 0;
        String data = DigitalTrans.appendCheckByte("d3",
                (TimeUtil.toHexByte("" + glassDetailGapDay) + "0000 00 00 00 00 00 00 00 00 00 00 00").replaceAll(" ", ""));
        mWriteCommand.sendHexString(data);
        glassDetailGapDay--;
    }

    void getHeart(String time) {
        // Sync state 3 is what flag 14 checks before continuing the heart loop. The decrement at
        // the end gives each offset, from heartGapDay down to 0, exactly one frame.
        AppArgs.getInstance(mContext).setSyncState(3);
        Log.d(TAG, " 当前时间戳：" + System.currentTimeMillis() / 1000L);
        String stamp;
        // Offset 0 uses the current moment. Older days use 23:59:59 of the day heartGapDay days
        // back. Both are epoch seconds shifted by the local UTC offset, with byte order reversed
        // by reverseHexBytes.
        if (heartGapDay == 0) {
            stamp = DigitalTrans.reverseHexBytes(DigitalTrans.longToHex(System.currentTimeMillis() / 1000L
                    + getUtc()));
        } else {
            String date = TimeUtil.minusDays(TimeUtil.getTodayDate(), heartGapDay) + " 23:59:59";
            Log.d(TAG, " 前几天 心率时间戳。。。" + heartGapDay + " 时间：" + date);
            try {
                stamp = DigitalTrans.reverseHexBytes(DigitalTrans.longToHex(
                        TimeUtil.parseDateTimeMillis(date) / 1000L + getUtc()));
            } catch (ParseException e) {
                e.printStackTrace();
                stamp = "";
            }
        }
        Log.d(TAG, " 时区加了以后的时间：" + (System.currentTimeMillis() / 1000L + getUtc()));
        Log.d(TAG, " 获取心率时间戳：" + stamp);
        String data = DigitalTrans.appendCheckByte("15", (stamp + " 00 00 00 00 00 00 00 00 0000").replaceAll(" ", ""));
        mWriteCommand.sendHexString(data);
        heartGapDay--;
    }

    /**
     * Turns the GMT offset string into seconds: GMT+08:00 gives 8 * 3600 = 28800, and GMT-05:30
     * gives -(5 * 3600 + 30 * 60) = -19800. A string with neither sign gives 0. getHeart adds the
     * result to epoch seconds so the stamp it sends is in local time.
     */
    public long getUtc() {
        String zone = TimeUtil.getGmtOffsetString();
        System.out.println(zone);
        long gapSecond;
        if (zone.contains("+")) {
            String offset = zone.split("\\+")[1];
            gapSecond = Integer.valueOf(offset.split(":")[0]) * 3600 + Integer.valueOf(offset.split(":")[1]) * 60;
        } else if (zone.contains("-")) {
            String offset = zone.split("\\-")[1];
            gapSecond = -(Integer.valueOf(offset.split(":")[0]) * 3600 + Integer.valueOf(offset.split(":")[1]) * 60);
        } else {
            gapSecond = 0L;
        }
        Log.d(TAG, "gapSecond: " + gapSecond);
        return gapSecond;
    }

    @Override
    public void onResult(Object result, boolean isSuccess, int flag) {
        super.onResult(result, isSuccess, flag);
        Log.d(TAG, " flag: " + flag);
        switch (flag) {
            // Step reply: repeats getSportInfo while days remain. Once the counter is negative it
            // stores today as the last step sync, tells the app 2 and moves on to calorie data.
            case 2:
                mIDataCallback.onResult(25, true, 501);
                if (step43GapDay >= 0) {
                    getSportInfo(0);
                } else {
                    MySharedPf.getInstance(mContext).setTimeStepGap(TimeUtil.getTodayDate());//同步成功时间
                    mIDataCallback.onResult(null, true, 2);
                    getCalAndInfo(0);
                    mIDataCallback.onResult(40, true, 501);
                }
                break;
            // Calorie reply: the same pattern, then it stores the date and starts sleep at
            // progress 60.
            case 3:
                mIDataCallback.onResult(40, true, 501);
                if (step07GapDay >= 0) {
                    getCalAndInfo(0);
                } else {
                    mIDataCallback.onResult(60, true, 501);
                    MySharedPf.getInstance(HardSdk.getInstance().getContext()).setTimeStep07Gap(
                            TimeUtil.getTodayDate());//同步成功时间
                    WriteStreamAppend.method1(TAG, "OdmSdk" + " 同步 了 60%。。。。开始获取睡眠");
                    getSleepInfo(0);
                }
                break;
            // Sleep reply: after the sleep countdown the chain branches on the device type, to
            // glass (flag 600) when it is supported and straight to heart otherwise.
            case 4:
                if (sleepGapDay >= 0) {
                    getSleepInfo(0);
                } else if (FunctionUiUtils.isSupportGlass(HardSdk.getInstance().getContext(), AppArgs.getInstance
                        (HardSdk.getInstance().getContext()).getRealDeviceType())) {
                    getGlass();
                } else {
                    getHeart("");
                }
                break;
            // Acts only while the sync state is 0, which setTimeAndClock sets at the end of the
            // configuration series. It resets the alarm and drink write indexes to -1, then reads
            // the target and starts the reply timeout.
            case 6:
                if (isNoNeedSync)
                    return;
                if (AppArgs.getInstance(mContext).getSyncState() != 0)
                    return;
                mIDataCallback.onResult(2, true, 501);
                clockIndex = -1;
                drinkIndex = -1;
                readTarget();
                mDataProcessing.startTimeOut();
                break;
            // Heart reply: ignored unless getHeart has set sync state 3, so a heart packet outside
            // the chain does nothing. After the countdown it stores today and reports 75 and 199.
            case 14:
                if (3 != AppArgs.getInstance(mContext).getSyncState())
                    return;
                if (heartGapDay >= 0) {
                    getHeart("");
                    return;
                }
                MySharedPf.getInstance(mContext).setTimeHeartGap(TimeUtil.getTodayDate());//同步成功时间
                mIDataCallback.onResult(75, true, 501);
                mIDataCallback.onResult(null, true, 199);
                WriteStreamAppend.method1(TAG, "OdmSdk" + " 同步 了 75%。。。。 下拉锻炼数据");
                // When SyncUtil reports a sync in progress, the temperature and exercise steps are
                // skipped and the sync closes with 330 directly.
                if (SyncUtil.getInstance(mContext).isSyncing()) {
                    onResult(null, true, 330);
                    return;
                }
                // Devices with wrist temperature start that request from 00:00:00 two days back,
                // and the 201 to 204 handlers continue from there. Other devices go straight to
                // the exercise index.
                if (FunctionUiUtils.isSupportWristTemperature(HardSdk.getInstance().getContext(), AppArgs.getInstance
                        (HardSdk.getInstance().getContext()).getRealDeviceType())) {
                    getWanWen(DigitalTrans.reverseHexBytes(DigitalTrans.longToHex
                            (TimeUtil.parseDateTimeSeconds(TimeUtil.minusDays
                                    (TimeUtil.getTodayDate(), 2) + " 00:00:00"))));
                    return;
                }
                getExciseInfo();
                break;
            case 39:
                mIDataCallback.onResult(null, true, 39);
                break;
            case 88:
                setWeather();
                break;
            case 89:
                syncDrink();
                break;
            case 90:
                syncClock();
                break;
            case 111:
                // This drops the high connection priority requested by syncAllStepData, startUpdateBLE or case 114.
                mIDataCallback.onResult(null, isSuccess, 111);
                if (mBluetoothLeService != null)
                    mBluetoothLeService.setHighPriority(false);
                WriteStreamAppend.method1(TAG, "PIC_TRANSF_FINISH 完成... ");
                break;
            // 113, 114 and 116 keep the reply's isSuccess; the cases below from 115 onward force
            // success to true.
            case 113:
                mIDataCallback.onResult(result, isSuccess, 113);
                break;
            case 114:
                mIDataCallback.onResult(result, isSuccess, 114);
                if (mBluetoothLeService != null)
                    mBluetoothLeService.setHighPriority(true);
                break;
            case 115:
            case 117:
            case 120:
            case 135:
            case 138:
            case 140:
            case 141:
                mIDataCallback.onResult(result, true, flag);
                break;
            case 116:
                mIDataCallback.onResult(result, isSuccess, 116);
                break;
            case 122:
                mIDataCallback.onResult(null, true, 122);
                break;
            case 123:
                mIDataCallback.onResult(null, true, 123);
                break;
            case 124:
                mIDataCallback.onResult(null, true, 124);
                break;
            // End of the exercise sync reported by DataProcessing: the last stamp requested is
            // saved for this device address, then 330 closes the sync.
            case 199:
                if (!TextUtils.isEmpty(lastSyncExerciseTime)) {
                    MySharedPf.getInstance(HardSdk.getInstance().getContext()).setTimeExerciseGap(
                            AppArgs.getInstance(HardSdk.getInstance().getContext()).getDeviceMacAddress(),
                            lastSyncExerciseTime);
                }
                onResult(null, true, 330);
                WriteStreamAppend.method1(TAG, "OdmSdk 锻炼同步完成。。。。");
                break;
            case 200:
                mIDataCallback.onResult(null, true, 200);
                break;
            case 201:
                getTiWen((String) result);
                break;
            // 201 and 203 carry the next time to request. 202 restarts body temperature from
            // 00:00:00 two days back, sent as epoch seconds in reversed byte order. 204 moves on
            // to the exercise index.
            case 202:
                getTiWen(DigitalTrans.reverseHexBytes(DigitalTrans.longToHex
                        (TimeUtil.parseDateTimeSeconds(TimeUtil.minusDays
                                (TimeUtil.getTodayDate(), 2) + " 00:00:00"))));
                break;
            case 203:
                getWanWen((String) result);
                break;
            case 204:
                getExciseInfo();
                break;
            // Continues only when MyApplication.enabledFlag is set or the reply succeeded; it then
            // forwards the flag and reads the automatic heart test state.
            case 300:
                if (!MyApplication.enabledFlag && !isSuccess)
                    return;
                mIDataCallback.onResult(null, true, flag);
                readAutoHeartState();
                break;
            // Settings read-back chain: each handler stores the value parsed from the reply in
            // DeviceOtherInfoManager and sends the next read command, so the handlers rely on the
            // watch answering in turn. 301 stores the auto heart test as on only when the reply is
            // 01.
            case 301:
                if ("01".equals((String) result)) {
                    deviceOtherInfoManager.setAutoHeartTest(true);
                } else {
                    deviceOtherInfoManager.setAutoHeartTest(false);
                }
                mWriteCommand.sendHexString(DigitalTrans.appendCheckByte("1f", "0100000000000000000000000000"));
                break;
            // The screen time reply is one hex byte, so 0a gives 10.
            case 302: {
                Log.d(TAG, " 熄屏时长：" + result);
                String record = (String) result;
                deviceOtherInfoManager.setLightScreenTime(DigitalTrans.hexToInt(record));
                mWriteCommand.sendHexString(DigitalTrans.appendCheckByte("26", "0000000000000000000000000000"));
                break;
            }
            // Sedentary reply: hours and minutes are two decimal digits each, converted to minutes
            // of the day, so 08002200 gives start 480 and end 1320. Byte 5 is a bit field and byte
            // 6 is the interval in hex.
            case 303: {
                String record = (String) result;
                int startHour = Integer.valueOf(record.substring(0, 2));
                int startMinute = Integer.valueOf(record.substring(2, 4));
                int endHour = Integer.valueOf(record.substring(4, 6));
                int endMinute = Integer.valueOf(record.substring(6, 8));
                deviceOtherInfoManager.setLongSitStartTime(startHour * 60 + startMinute);
                deviceOtherInfoManager.setLongSitEndTime(endHour * 60 + endMinute);
                String bits = DigitalTrans.hexStringToBinary(record.substring(8, 10));
                // Binary positions 6 down to 1 carry weights 1 to 32, position 7 carries 64, and
                // position 0 is ignored. Example: bits 00000010 give 1, 00000001 give 64 and
                // 01111111 give 127. Any nonzero result counts as the reminder being on.
                int repeat = (bits.substring(6, 7).equals("1") ? 1 : 0) * 1
                        + (bits.substring(5, 6).equals("1") ? 1 : 0) * 2
                        + (bits.substring(4, 5).equals("1") ? 1 : 0) * 4
                        + (bits.substring(3, 4).equals("1") ? 1 : 0) * 8
                        + (bits.substring(2, 3).equals("1") ? 1 : 0) * 16
                        + (bits.substring(1, 2).equals("1") ? 1 : 0) * 32
                        + (bits.substring(7, 8).equals("1") ? 1 : 0) * 64;
                if (repeat > 0) {
                    deviceOtherInfoManager.setLongSitRemind(true);
                } else {
                    deviceOtherInfoManager.setLongSitRemind(false);
                }
                deviceOtherInfoManager.setLongSitRepeat(repeat);
                int recordTime = DigitalTrans.hexToInt(record.substring(10, 12));
                deviceOtherInfoManager.setLongSitTime(recordTime);
                Log.d(TAG, " 久坐   repeat: " + bits + " 重复周期：" + repeat + " recordTime: " + recordTime
                        + " sttime: " + deviceOtherInfoManager.getLongSitStartTime()
                        + " edtime: " + deviceOtherInfoManager.getLongSitEndTime());
                WriteStreamAppend.method1(TAG, " 久坐   repeat: " + bits + " 重复周期：" + repeat
                        + " recordTime: " + recordTime
                        + " sttime: " + deviceOtherInfoManager.getLongSitStartTime()
                        + " edtime: " + deviceOtherInfoManager.getLongSitEndTime());
                mWriteCommand.sendHexString(DigitalTrans.appendCheckByte("19", "0101000000000000000000000000"));
                break;
            }
            case 305:
                mWriteCommand.sendHexString(DigitalTrans.appendCheckByte("06", "0100000000000000000000000000"));
                break;
            // Wrist reply: a first byte of 01 turns the wrist gesture on, and a second byte of 01
            // means the left hand. This handler ends the read-back chain by starting
            // syncAllStepData.
            case 306: {
                String record = (String) result;
                String state;
                if (record.substring(0, 2).equals("01")) {
                    deviceOtherInfoManager.setEnableOdmWrist(true);
                    state = "翻腕 开：";
                } else {
                    deviceOtherInfoManager.setEnableOdmWrist(false);
                    state = "翻腕 关：";
                }
                if (record.substring(2, 4).equals("01")) {
                    deviceOtherInfoManager.setOdmLeftWrist(true);
                    state = state + " 左手";
                } else {
                    deviceOtherInfoManager.setOdmLeftWrist(false);
                    state = state + " 右手";
                }
                Log.d(TAG, " 翻腕：" + record);
                WriteStreamAppend.method1(TAG, "翻腕：" + state);
                mIDataCallback.onResult(null, true, 306);
                syncAllStepData();
                break;
            }
            // Alarm read reply: serial, hour and minute are decimal digits, followed by seven day
            // bytes. The first day byte has weight 64 and the next six have weights 1 to 32, the
            // inverse of the one-bit rotation in setAlarmClcok, so repeat 1 written as 00 01 00 00
            // 00 00 00 reads back as 1.
            case 309: {
                String record = (String) result;
                int serial = Integer.valueOf(record.substring(0, 2));
                boolean isOpen = record.substring(2, 4).equals("01");
                int hou = Integer.valueOf(record.substring(4, 6));
                int min = Integer.valueOf(record.substring(6, 8));
                String time = TimeUtil.padTwoDigits(hou) + ":" + TimeUtil.padTwoDigits(min);
                String data = record.substring(8, 22);
                int su = data.substring(0, 2).equals("01") ? 1 : 0;
                int repeat = (data.substring(2, 4).equals("01") ? 1 : 0) * 1
                        + (data.substring(4, 6).equals("01") ? 1 : 0) * 2
                        + (data.substring(6, 8).equals("01") ? 1 : 0) * 4
                        + (data.substring(8, 10).equals("01") ? 1 : 0) * 8
                        + (data.substring(10, 12).equals("01") ? 1 : 0) * 16
                        + (data.substring(12, 14).equals("01") ? 1 : 0) * 32 + su * 64;
                Log.d(TAG, " 闹钟 ：" + record + "  序号：" +
                        serial + " clockTime: " + time + " cycle: " + repeat + " 是否打开：" + isOpen);
                WriteStreamAppend.method1(TAG, " 闹钟 ：" + record + "  序号：" +
                        serial + " clockTime: " + time + " cycle: " + repeat + " 是否打开：" + isOpen);
                Clock alarmModel = new Clock();
                alarmModel.isEnable = isOpen;
                alarmModel.time = time;
                alarmModel.repeat = repeat;
                // The list restarts when slot 0 arrives and is saved to ClockManager once slot 4
                // has been read, so a full read covers slots 0 to 4 and then reports 311. Earlier
                // slots trigger the next readClock.
                alarmModel.serial = clockSerios;
                if (clockSerios == 0) {
                    clockList2 = new ArrayList<>();
                }
                clockList2.add(alarmModel);
                if (clockSerios >= 4) {
                    if (clockList2.size() > 0) {
                        clockManager.setClockList(clockList2);
                        clockManager.saveAlarmInfo();
                    }
                    mIDataCallback.onResult(null, true, 311);
                } else {
                    readClock(clockSerios + 1);
                }
                break;
            }
            // Drink read reply. A slot number above 8 aborts the read and sends the 08 frame
            // instead; otherwise the reply is parsed like the alarm reply.
            case 310: {
                String record = (String) result;
                int recordSerious = DigitalTrans.hexToInt(record.substring(0, 2));
                if (recordSerious > 8) {
                    WriteStreamAppend.method1(TAG, "喝水 序号有问题了 serious: " + recordSerious);
                    String d = "08";
                    d = DigitalTrans.appendCheckByte(d, "0000000000000000000000000000");
                    writeOdmCommand(d);
                    return;
                }
                boolean isOpen = record.substring(2, 4).equals("01");
                int hou = Integer.valueOf(record.substring(4, 6));
                int min = Integer.valueOf(record.substring(6, 8));
                String time = TimeUtil.padTwoDigits(hou) + ":" + TimeUtil.padTwoDigits(min);
                String data = record.substring(8, 22);
                int su = data.substring(0, 2).equals("01") ? 1 : 0;
                int repeat = (data.substring(2, 4).equals("01") ? 1 : 0) * 1
                        + (data.substring(4, 6).equals("01") ? 1 : 0) * 2
                        + (data.substring(6, 8).equals("01") ? 1 : 0) * 4
                        + (data.substring(8, 10).equals("01") ? 1 : 0) * 8
                        + (data.substring(10, 12).equals("01") ? 1 : 0) * 16
                        + (data.substring(12, 14).equals("01") ? 1 : 0) * 32 + su * 64;
                Log.d(TAG, " 喝水 ：" + record + "  序号：" + recordSerious + " clockTime: " + time
                        + " cycle: " + repeat + " 是否打开：" + isOpen);
                WriteStreamAppend.method1(TAG, "喝水序号：" + recordSerious + " drinkSerios: " + drinkSerios
                        + " clockTime: " + time + " cycle: " + repeat + " 是否打开：" + isOpen);
                Drink drinkModel = new Drink(drinkSerios, time);
                drinkModel.isEnable = (isOpen);
                drinkModel.time = (time);
                drinkModel.repeat = (repeat);
                if (drinkSerios == 0) {
                    drinkList = new ArrayList<>();
                }
                drinkList.add(drinkModel);

                // The read stops at slot 7, and the week repeat of that last slot becomes the
                // shared drink repeat. The list is saved only when more than 7 entries were
                // collected, which holds when the read began at slot 0; otherwise the drink
                // settings are reset and saved. The app then gets 312.
                if (drinkSerios >= 7) {
                    drinkManager.setWeekDrinkRepeat(repeat);
                    if (drinkList.size() > 7) {
                        drinkManager.setDrinkList(drinkList);
                        drinkManager.saveDrinkInfo();
                    } else {
                        drinkManager.resetDrinkInfo();
                        drinkManager.saveDrinkInfo();
                    }
                    mIDataCallback.onResult(null, true, 312);
                } else {
                    readDrink(drinkSerios + 1);
                }
                break;
            }
            // Do-not-disturb reply: unlike the sedentary reply, hours and minutes here are hex, so
            // 16 is 22. Times are stored as minutes of the day, then the 05 read is sent.
            case 313: {
                String record = (String) result;
                deviceOtherInfoManager.setDisturbRemind("01".equals(record.substring(0, 2)));
                int startHour = DigitalTrans.hexToInt(record.substring(2, 4));
                int startMinute = DigitalTrans.hexToInt(record.substring(4, 6));
                int endHour = DigitalTrans.hexToInt(record.substring(6, 8));
                int endMinute = DigitalTrans.hexToInt(record.substring(8, 10));
                deviceOtherInfoManager.setOdmWuraoStartTime(startHour * 60 + startMinute);
                deviceOtherInfoManager.setOdmWuraoEndTime(endHour * 60 + endMinute);
                WriteStreamAppend.method1(TAG, " 勿扰设置 hout：" + startHour + " 开始分钟：" + startMinute
                        + " 结束开始时间：" + endHour + " edmin: " + endMinute);
                mWriteCommand.sendHexString(DigitalTrans.appendCheckByte("05", "0100000000000000000000000000"));
                break;
            }
            case 315:
                mIDataCallback.onResult(result, true, 315);
                break;
            case 316:
                mIDataCallback.onResult(null, true, 316);
                break;
            case 317:
                mIDataCallback.onResult(null, true, 317);
                break;
            case 318:
                mIDataCallback.onResult(result, true, 318);
                break;
            case 319:
                mIDataCallback.onResult(result, true, 319);
                break;
            case 321: {
                String record = (String) result;
                // A reply whose first four bytes are all zero means temperature measuring is off.
                if (record.startsWith("00000000")) {
                    deviceOtherInfoManager.setTiwenMeasure(false);
                } else {
                    deviceOtherInfoManager.setTiwenMeasure(true);
                }
                Log.d(TAG, " 体温数据：" + record);
                break;
            }
            // This ends every sync path. It clears MyApplication.enabledFlag, stops the timeout, sets sync state 7
            // and sends the bc30 closing command on the ODM2 channel, then the stored weather (syncWeather).
            case 330:
                MyApplication.enabledFlag = false;
                mDataProcessing.cancelTimeOut();
                AppArgs.getInstance(mContext).setSyncState(7);
                mIDataCallback.onResult(null, true, 330);
                HardSdk.getInstance().sendOdm2Command("bc300000ffff");
                syncWeather();
                break;
            case 332: {
                SyncExerciseDetail detail = (SyncExerciseDetail) result;
                detail.currentExerciseIndex = currentExciseIndex;
                detail.totleExerciseNum = odmIndexInfoList.size();
                mIDataCallback.onResult(detail, true, 332);
                break;
            }
            case 333:
                mIDataCallback.onResult(null, true, 333);
                break;
            // Only the first six characters of the reply are checked. A legal value stops the mark
            // timer, becomes the stored identifier and yields 336. An illegal one leaves the timer
            // running, so the fallback in startMarkCheck decides.
            case 334: {
                String record = ((String) result).substring(0, 6);
                mIDataCallback.onResult(null, true, 334);
                if (Utils.check91Legal(record)) {
                    cancelMarkThread();
                    AppArgs.getInstance(mContext).setIdentifier(record);
                    onResult(null, true, 336);
                }
                break;
            }
            // Sends 91 again and restarts the mark check, as startSyncConfig does.
            case 335:
                writeOdmCommand(DigitalTrans.appendCheckByte("91", "0000000000000000000000000000"));
                startMarkCheck();
                break;
            case 336:
                mIDataCallback.onResult(null, true, flag);
                break;
            case 357:
                mIDataCallback.onResult(result, true, 357);
                mDataProcessing.cancelTimeOut();
                break;
            case 403:
                mIDataCallback.onResult(result, true, 403);
                break;
            // A new exercise index list replaces the old one and the walk starts at index 0. With
            // an empty list no detail request is sent here.
            case 502:
                odmIndexInfoList = (List<OdmIndexInfo>) result;
                currentExciseIndex = 0;
                if (odmIndexInfoList.size() == 0)
                    return;
                getDetailExciseInfo(odmIndexInfoList.get(currentExciseIndex).index,
                        odmIndexInfoList.get(currentExciseIndex).stamp);
                break;
            // Each finished record advances the index. Past the end it saves the last stamp and
            // closes with 330; otherwise it reports a detail with progress 0 and requests the next
            // record.
            case 503: {
                currentExciseIndex++;
                Log.d(TAG, " 当前锻炼详细索引：" + currentExciseIndex + " odmSize:" + odmIndexInfoList.size());
                if (currentExciseIndex >= odmIndexInfoList.size()) {
                    if (!TextUtils.isEmpty(lastSyncExerciseTime)) {
                        MySharedPf.getInstance(HardSdk.getInstance().getContext()).setTimeExerciseGap(
                                AppArgs.getInstance(HardSdk.getInstance().getContext()).getDeviceMacAddress(),
                                lastSyncExerciseTime);
                    }
                    onResult(null, true, 330);
                    return;
                }
                SyncExerciseDetail detail = new SyncExerciseDetail();
                detail.currentExerciseIndex = currentExciseIndex;
                detail.progress = 0;
                detail.totleExerciseNum = odmIndexInfoList.size();
                mIDataCallback.onResult(detail, true, 332);
                getDetailExciseInfo(odmIndexInfoList.get(currentExciseIndex).index,
                        odmIndexInfoList.get(currentExciseIndex).stamp);
                break;
            }
            // Glass reply: repeats while days remain, then stores today and starts the detail
            // countdown.
            case 600:
                mIDataCallback.onResult(65, true, 501);
                if (glassGapDay >= 0) {
                    getGlass();
                    return;
                }
                MySharedPf.getInstance(mContext).setTimeGlassGap(TimeUtil.getTodayDate());
                getDetailGlass();
                break;
            // Glass detail reply: after its countdown the chain goes on to heart, as flag 4 does
            // for devices without glass.
            case 601:
                mIDataCallback.onResult(70, true, 501);
                if (glassDetailGapDay >= 0) {
                    getDetailGlass();
                    return;
                }
                MySharedPf.getInstance(mContext).setTimeDetailGlassGap(TimeUtil.getTodayDate());
                getHeart("");
                break;
            case 602:
                mIDataCallback.onResult(result, true, 602);
                break;
            default:
                break;
        }
    }


    /**
     * Position in odmIndexInfoList. syncAllStepData and flag 502 reset it, flag 503 advances it,
     * and flag 332 copies it into the detail it forwards.
     */
    int currentExciseIndex = 0;

    @Override
    public void onSynchronizingResult(String result, boolean isSuccess, int flag) {
        switch (flag) {
            case 11://进度
                mIDataCallback.onResult(null, true, 56);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHeartRateChange(int heart, int flag) {
        this.heart = heart;
        mIRealDataSubject.heartRateChanged(heart, flag);
    }

    @Override
    public void onStepChange(int step, float dis, int cal) {
        if (null != mIRealDataSubject)
            mIRealDataSubject.stepChanged(step, dis, cal, true);
    }

    @Override
    public void bloodPressureChanged(int type, int high, int low) {

    }

    @Override
    public void sendOffHookCommand() {
        mWriteCommand.sendOffHookCommand();
    }

    @Override
    public void setWristStatus(boolean set, int location, int time, boolean open) {
        String type;
        String data;
        if (!open)
            type = "02";
        else
            type = "01";
        if (set) {
            data = "05";
            data = DigitalTrans.appendCheckByte(data, "0201" + type + "0000000000000000000000");
            mWriteCommand.sendHexString(data);
        } else {
            data = "05";
            data = DigitalTrans.appendCheckByte(data, "0202" + type + "0000000000000000000000");
            mWriteCommand.sendHexString(data);
        }
        WriteStreamAppend.method1(TAG, " 翻腕： " + data);
    }

    @Override
    public void setScreenOnTime(int time) {
        String data = "02";
        String tim = DigitalTrans.intToHex(time);
        String type = data + tim + "000000000000000000000000";
        data = "1f";
        data = DigitalTrans.appendCheckByte(data, type);
        mWriteCommand.sendHexString(data);
        WriteStreamAppend.method1(TAG, " 亮屏时长： " + time);
    }

    @Override
    public void changeMetric(boolean isMetric) {
        setClockFormat(deviceOtherInfoManager.is12HourFormat());
    }

    @Override
    public void setDistrub(boolean open, boolean b1, boolean b2, boolean b3, int startTime, int endTime) {

        int shour = startTime / 60;
        int smin = startTime % 60;
        int ehour = endTime / 60;
        int emin = endTime % 60;
        String type;
        if (b3)
            type = "0201";
        else
            type = "0202";
        String data = type + DigitalTrans.intToHex(shour) + DigitalTrans.intToHex(smin) +
                DigitalTrans

                        .intToHex(ehour) + DigitalTrans.intToHex(emin) + "0000000000000000";
        Log.d(TAG, " 勿扰：" + data);
        data = "06";
        data = DigitalTrans.appendCheckByte(data, type + DigitalTrans.intToHex(shour) +
                DigitalTrans
                        .intToHex(smin) + DigitalTrans
                        .intToHex(ehour) + DigitalTrans.intToHex(emin) + "0000000000000000");
        mWriteCommand.sendHexString(data);
        WriteStreamAppend.method1(TAG, " 勿扰： " + data);


    }

    @Override
    public void startAutoHeartTest(boolean open) {
        String type = "02";
        String data = type;
        if (open)
            data += "01";
        else
            data += "02";
        data += "000000000000000000000000";
        data = DigitalTrans.appendCheckByte("16", data);
        mWriteCommand.sendHexString(data);
        WriteStreamAppend.method1(TAG, " heart switch： " + open + "  data: " + data);
    }

    private void readAutoHeartState() {
        String data = DigitalTrans.appendCheckByte("16", "0100000000000000000000000000");
        mWriteCommand.sendHexString(data);
    }

    /**
     * The same layout as setAlarmClcok, but under command 27. The minute value is split into hour
     * and minute (510 gives 8 and 30), with the same 127 special case and one-bit rotation for the
     * day bytes.
     */
    public void setDrinkWater(int serios, boolean open, int minute, int repeat) {
        int hou = minute / 60;
        int min = minute % 60;
        String type;
        String week;
        String data;
        if (repeat == 127)
            week = "01010101010101";
        else {
            week = DigitalTrans.decimal2binary((repeat << 1) % 127, 7);//转7位2进制//转倒序
            week = new StringBuilder(week).reverse().toString(); // 把字符串转换为字符串缓冲区，然后用reverse（）方法颠倒序列。
            week = week.replaceAll("(.{0})", "$10");
            week = week.substring(0, week.length() - 1);
        }
        if (open)
            type = "01";
        else
            type = "00";
        data = "27";
        data = DigitalTrans.appendCheckByte(data, TimeUtil.padTwoDigits(serios) + type + TimeUtil
                .padTwoDigits(hou) + TimeUtil.padTwoDigits(min) + week + "000000");
        mWriteCommand.sendHexString(data);
    }

    @Override
    public void setDrinkWater(List<Drink> list) {
        drinkIndex = 0;
        DrinkManager drinkManager = DrinkManager.getInstance(mContext);
        if (drinkIndex < list.size()) {
            Drink drinkModel = list.get(drinkIndex);
            String time = drinkModel.getTime();
            setDrinkWater(drinkModel.serial, drinkModel.isEnable, Integer.valueOf(time.split
                    (":")[0]) * 60 + (Integer.valueOf(time.split(":")[1])), drinkManager.getWeekDrinkRepeat());
        }
    }

    @Override
    public void startUpdateBLE() {
        mBluetoothLeService.setHighPriority(true);
        // The link keeps its high priority even when reading the file fails, because the IOException
        // is only printed.
        String path = Environment.getExternalStorageDirectory().getPath() + "/readversion.bin";
        try {
            byte[] file2String = DigitalTrans.readFileBytes(path);
            mWriteCommand.sendFimeWarmByte(file2String);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void cancelUpdateBle() {

    }

    @Override
    public void unBindUser() {
        mySharedPf.resetTimes();
    }

    @Override
    public void setClockFormat(boolean is12) {
        int age = Integer.valueOf(AppArgs.getInstance(mContext).getString("birth", "1995-02-01")
                .split
                        ("-")[0]);
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        age = yearNow - age;
        String birth = AppArgs.getInstance(mContext).getString("sex", "男");
        int sex = 0;
        AppArgs appArgs = AppArgs.getInstance(mContext);
        int weightType = appArgs.getInt("weightType", 1);
        int heightType = appArgs.getInt("heightType", 1);
        String heightText = appArgs.getString("height", "172");//保存的cm
        if (heightType == 0) {
            heightText = Utils.feetToCm(appArgs.getString("height"));
        }
        String weightText = appArgs.getString("weight", "60.0"); //保存的kg
        if (weightType == 0) {
            weightText = Utils.poundToKg(appArgs.getString("weight"));
        }
        int height;
        int weight;
        height = Integer.valueOf(heightText);
        // Weight is cut at the decimal point, so 60.0 and 60.9 both send 60. Height must already
        // be a whole-number string for Integer.valueOf.
        if (weightText.contains("."))
            weight = Integer.valueOf(weightText.split("\\.")[0]);
        else
            weight = Integer.valueOf(weightText);

        if (!birth.equals("男")) {
            sex = 1;
        }
        boolean timeFormat = is12;
        boolean isMetric = deviceOtherInfoManager.isMetric();
        setTimeUnitAndUserProfile(timeFormat, isMetric, sex, age, weight, height, 140, 70, 180);
    }

    private void setTimeUnitAndUserProfile(boolean timeFormat, boolean isMetric, int sex, int age, int weight, int
            height, int sbp, int dbp, int heartRate) {
        String data = "0a";
        String type = "02";
        if (timeFormat)
            type += "01";
        else
            type += "00";
        if (isMetric)
            type += "00";
        else
            type += "01";
        String se = "00";
        if (sex != 0)
            se = "01";
        type = type + se + DigitalTrans.intToHex(age) + DigitalTrans.intToHex(height)
                + DigitalTrans
                .intToHex
                        (weight) + DigitalTrans.intToHex(sbp) + DigitalTrans
                .intToHex
                        (dbp) + DigitalTrans.intToHex(heartRate) + "00000000";

        data = DigitalTrans.appendCheckByte(data, type);
        mWriteCommand.sendHexString(data);
    }

    @Override
    public void startBloodTest() {

    }

    @Override
    public void stopBloodTest() {

    }

    @Override
    public void writeOdmCommand(String data) {
        if (isNoNeedSync) {
            return;
        }
        mWriteCommand.sendHexString(data);
    }

    /**
     * Step goal as six hex digits with byte order reversed: 10000 is 002710 and becomes 102700.
     */
    private String getGoal(int step) {
        return DigitalTrans.reverseHexBytes(DigitalTrans.intToPaddedHex(step, 6));
    }

    private void syncWeather() {
        // Sends the weather list saved in AppArgs; flag 330 runs this at the end of a sync.
        Log.d(TAG, " 同步 天气： " + weatherIndex);
        setWeatherList(AppArgs.getInstance(HardSdk.getInstance().getContext()).getWeathers());
    }

    @Override
    public void setWeatherList(List<Weather> list) {
        if (isNoNeedSync)
            return;
        if (null == list || list.size() < 5) {
            onResult(null, true, 322);
            return;
        }
        weatherIndex = -1;
        weatherList = list;
        setWeather();
    }

    /**
     * Sends one forecast day per call, and flag 88 calls it again for the next day. After five
     * days, or with no list, it routes flag 322 through onResult, whose switch has no case for
     * 322.
     */
    private void setWeather() {
        weatherIndex++;
        Log.d(TAG, " weatherIndex: " + weatherIndex);
        if (weatherIndex < 5 && null != weatherList && weatherList.size() != 0) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (null != weatherList && weatherIndex < weatherList.size() && weatherIndex >= 0) {
                Weather weather = weatherList.get(weatherIndex);
                Log.d(TAG, "天气 预报值：" + weatherIndex + " 序号：" + weather.serial);
                String data = "1a";
                // The day goes out as the epoch seconds of its midnight in reversed byte order.
                // Low and high keep only the last two hex digits of intToHex, so each fits in one
                // byte.
                String time = DigitalTrans.reverseHexBytes(DigitalTrans.longToHex
                        (TimeUtil.parseDateTimeSeconds(weather.time + " 00:00:00")));
                String low = DigitalTrans.intToHex((int) weather.low);
                low = low.substring(low.length() - 2, low.length());
                String high = DigitalTrans.intToHex((int) weather.high);
                high = high.substring(high.length() - 2, high.length());
                String content = TimeUtil.padTwoDigits(weather.serial) + time + TimeUtil.padTwoDigits(weather
                        .type) + low + high + DigitalTrans.intToHex(weather.shidu)
                        + TimeUtil.padTwoDigits(weather.isDaisan) + "00000000";
                data = DigitalTrans.appendCheckByte(data, content);
                mWriteCommand.sendHexString(data);
            }
            return;
        }
        onResult(null, true, 322);
    }

    @Override
    public void setWeatherType(boolean b, int type) {
        String temp = "00";
        if (type == 1)
            temp = "01";
        mWriteCommand.sendHexString(DigitalTrans.appendCheckByte("19", "0201" + temp + "0000000000000000000000"));
    }

    @Override
    public void onResult(int progress) {
        Log.d(TAG,
                " ｐｒｏｇｒｅｓｓ：" + progress);
        mIDataCallback.onResult(progress, true, 110);
    }

    @Override
    public void onPicTransState(int pass) {
        if (pass == 0) {
            //下载成功
            mIDataCallback.onResult(null, true, 112);
        } else if (pass == 320) {
            mIDataCallback.onResult(null, true, 320);
        }
    }

    @Override
    public void writeOdm2Command2(String data) {
        mWriteCommand.sendOdm2HexString(data);
    }

    @Override
    public void setJiePaiqi(int type) {
        String data = "77";
        String a = DigitalTrans.intToPaddedHex(type, 4);
        a = DigitalTrans.reverseHexBytes(a);
        data = DigitalTrans.appendCheckByte(data, a + "000000000000000000000000");
        mWriteCommand.sendHexString(data);
    }

    void sendLanguage(String language) {

        if (TextUtils.isEmpty(language)) {
            language = Utils.getCurrentLanguage(HardSdk.getInstance().getContext());
        }

        if ("zh".equals(language)) {
            language = "zh-Hans";
        }
        String ascii = DigitalTrans.stringToHex(language);
        String ff = "";
        int ll = 28 - ascii.length();
        for (int i = 0; i < ll; i++) {
            ff = ff + "0";
        }
        String data = DigitalTrans.appendCheckByte("58", ascii + ff);
        Log.d(TAG, " 切换语言：" + data + "  字符串：" + ascii);
        HardSdk.getInstance().sendOdmCommand(data);
    }

    @Override
    public void startTransGPS(String path) {
        mWriteCommand.transFileType = 12;
        AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncPictureState(12);
        byte[] file2String = new byte[0];
        try {
            file2String = DigitalTrans.readFileBytes(path);
            int lastIndex = path.lastIndexOf("/");
            String name = path.substring(lastIndex + 1);
            mWriteCommand.sendPicFileValidByte(file2String, name);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTempStatus(boolean open, int time) {
        String a1;
        if (open) {
            a1 = "2c010000";
        } else {
            a1 = "00000000";
        }
        String data = "5e";
        data = DigitalTrans.appendCheckByte(data, a1 + "00000000000000000000");
        mWriteCommand.sendHexString(data);
    }

    private void startMarkCheck() {
        // Waits 3 seconds for a legal flag 334 reply to the 91 frame. If none comes and 90 has not
        // been sent on this connection, it sends 90 with ff and waits another 3 seconds. When that
        // also runs out, or when 90 was already sent, the identifier is cleared and 336 is
        // reported. A legal flag 334 cancels whichever timer is pending.
        if (null != markDispose && !markDispose.isDisposed())
            markDispose.dispose();
        markDispose = Flowable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((l) -> {
            WriteStreamAppend.method1(TAG, " 启动标记核查超时..." + "haveSend90 " + haveSend90);
            LogUtil.d(TAG, " 启动标记核查91码超时..." + "haveSend90 " + haveSend90);
            if (haveSend90) {
                AppArgs.getInstance(mContext).setIdentifier("");
                onResult(null, true, 336);
                return;
            }
            if (null != markDispose && !markDispose.isDisposed())
                markDispose.dispose();
            haveSend90 = true;
            String d = "90";
            d = DigitalTrans.appendCheckByte(d, "ff00000000000000000000000000");
            writeOdmCommand(d);
            markDispose = Flowable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((l1) -> {
                AppArgs.getInstance(mContext).setIdentifier("");
                LogUtil.d(TAG, " 启动标记核查90发送 码超时了 ..." + "haveSend90 " + haveSend90);
                onResult(null, true, 336);
            });
        });
    }

    private void cancelMarkThread() {
        if (null != markDispose && !markDispose.isDisposed())
            markDispose.dispose();
    }

    @Override
    public void retryFileUpgrade(int index) {
        mDataProcessing.retryUiFile(index);
    }

    @Override
    public void jumpFileUpgrade(int index) {
        mDataProcessing.jumpUiFile(index);
    }

    @Override
    public void sendLookBookRemindCommand(int open, int internal, int shour, int endHour, int repeat) {
        String repeatHex;
        System.out.println("sendLookBookRemindCommand startTime: " + shour);
        System.out.println("sendLookBookRemindCommand endTime: " + endHour);
        int startHour = shour / 60;
        int startMinute = shour % 60;
        int endHOur = endHour / 60;
        int endMinute = endHour % 60;
        if (repeat == 127)
            repeatHex = "7f";
        else {
            repeat = (repeat << 1) % 127;
            String bin = DigitalTrans.decimal2binary(repeat, 7);
            System.out.println("wk:" + bin);
            bin = "0" + bin;
            repeatHex = DigitalTrans.binaryString2hexString(bin);
        }
        if (open != 1) {
            repeatHex = "00";
        }
        String data1 = TimeUtil.padTwoDigits(startHour) + TimeUtil.padTwoDigits(startMinute) + TimeUtil.padTwoDigits(endHOur) + TimeUtil.padTwoDigits(endMinute) + repeatHex;
        data1 = data1 + DigitalTrans.intToHex(internal) + "0000000000000000";
        String data = "80";
        data = DigitalTrans.appendCheckByte(data, data1);
        mWriteCommand.sendHexString(data);
    }

    @Override
    public void readBraceletConfig() {

    }

    public StepInfo queryOneDayStepInfo(String dateTime) {

        return null;
    }

    public SleepModel querySleepInfo(String startTime, String endTime) {

        return null;
    }

    /**
     * The capability answers below are constants and do not depend on any deviceType argument.
     */
    @Override
    public boolean isSupportTakePhoto() {
        return true;
    }

    @Override
    public boolean isSupportFindPhone() {
        return false;
    }

    @Override
    public boolean isSupportFindBand() {
        return true;
    }

    @Override
    public boolean isSupportChangePalming() {
        return false;
    }

    @Override
    public boolean isSupportWristScreen() {
        return true;
    }

    @Override
    public boolean isSupportBloodPressure(String deviceType) {
        return false;
    }

    @Override
    public boolean isSupportUnLostRemind(String deviceType) {
        return true;
    }

    @Override
    public boolean isSupportHeartRate(String deviceType) {
        return true;
    }

    @Override
    public boolean isSupportHeShuiTimeSetting() {
        return false;
    }

    @Override
    public boolean isSupportWristTimeSetting() {
        return false;
    }

    @Override
    public boolean isSupportSetSedentarinessTime() {
        return true;
    }

    @Override
    public boolean isVersionAvailable(String version) {
        return false;
    }


    @Override
    public String getSupportNoticeFunction() {
        return "1111110000";
    }

    @Override
    public int getAlarmNum() {
        return 0;
    }

    public int getSupportAlarmNum() {
        return 8;
    }

    @Override
    public boolean isSupportDisturbMode() {
        return true;
    }

    @Override
    public void noticeRealTimeData() {

    }

    @Override
    public void syncBraceletDataToDb() {

    }

    @Override
    public void onSleepChange() {

    }

    @Override
    public void syncAllHeartRateData() {

    }

    @Override
    public void syncNoticeConfig() {

    }

    @Override
    public void readNoticeConfigFromBand() {

    }

    @Override
    public void readAlarmListFromBand() {

    }

    @Override
    public void openFuncRemind(int id, boolean open) {

    }

    @Override
    public void changePalming(boolean isAuto) {

    }

    @Override
    public void sendSedentaryRemindCommand(int startH, int startM, int endH, int endM, boolean open) {

    }

    public void setDeviceSwitch(String type, boolean close) {

    }

    @Override
    public void setBpSetting(int isAuto, int method) {

    }

    @Override
    public void setWristStatus(boolean isAuto) {

    }

    @Override
    public void stopVibration() {

    }

    @Override
    public void syncAllSleepData() {

    }

    @Override
    public void setTarget(int step, int sleep) {

    }

    @Override
    public void setTakeMedicineRemind(boolean open, int count, int cycle, int second) {

    }

    public void syncHeartData(int day) {

    }

    @Override
    public void setMeetingRemind(boolean open, int count, int isIntime, int inTimes, int repeat, int cycle) {

    }

    String packageSendInfo(String phoneNum, String name, int type, int count, boolean open, String content,
                           String time) {
        return "";
    }
}
