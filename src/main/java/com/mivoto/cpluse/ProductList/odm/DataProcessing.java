/*
 * Turns notification bytes from a watch into stored health records and numbered result callbacks,
 * dispatching first on the characteristic UUID the bytes arrived on. Data-channel frames are
 * one-shot command replies parsed by dealWithKeyOper; those sent over several frames are gathered
 * in stepData using currentIndex and totalDetailReplayIndex. DFU-channel frames start packages
 * (exercise lists, exercise details, wrist and body temperature, UI file lists) that
 * dealWithDfuKeyOper gathers in dfuStart, dfuDLen and dfuDatas until the declared length is
 * reached. Completion acks on that channel drive the file-by-file transfer in
 * startTransfLanguageFile. Results go to SqlHelper and to the IDataCallback and listeners, which
 * must be set before frames arrive because they are called without null checks.
 */
package com.mivoto.cpluse.ProductList.odm;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.ModelConfig;
import com.mivoto.cpluse.ProductList.utils.DigitalTrans;
import com.mivoto.cpluse.ProductList.utils.MySharedPf;
import com.mivoto.cpluse.ProductList.utils.SyncUtil;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.Jinterface.IBloodPressureListener;
import com.mivoto.cpluse.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.cpluse.ProductNeed.Jinterface.IDataProcessing;
import com.mivoto.cpluse.ProductNeed.Jinterface.IDataReceiveCallBack;
import com.mivoto.cpluse.ProductNeed.Jinterface.IHeartRateListener;
import com.mivoto.cpluse.ProductNeed.Jinterface.ISleepListener;
import com.mivoto.cpluse.ProductNeed.Jinterface.IStepListener;
import com.mivoto.cpluse.ProductNeed.entity.ExerciseDetailData;
import com.mivoto.cpluse.ProductNeed.entity.ExerciseMode;
import com.mivoto.cpluse.ProductNeed.entity.HeartRateModel;
import com.mivoto.cpluse.ProductNeed.entity.OdmIndexInfo;
import com.mivoto.cpluse.ProductNeed.entity.SleepModel;
import com.mivoto.cpluse.ProductNeed.entity.StepInfos;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.BloodOxygen;
import com.mivoto.cpluse.entity.BloodPressure;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.entity.FunctionEntity;
import com.mivoto.cpluse.entity.GPSData;
import com.mivoto.cpluse.entity.GlassEntity;
import com.mivoto.cpluse.entity.LanguageEntity;
import com.mivoto.cpluse.entity.LanguageFile;
import com.mivoto.cpluse.entity.OneMinitueData;
import com.mivoto.cpluse.entity.SyncExerciseDetail;
import com.mivoto.cpluse.entity.TempModel;
import com.mivoto.cpluse.ui.configpage.main.view.FunctionUiUtils;
import com.mivoto.cpluse.ui.configpage.main.view.OdmDfuUpgradeActivity;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.FileUtil;
import com.mivoto.cpluse.utils.GPSUtil;
import com.mivoto.cpluse.utils.LanguageFileUtils;
import com.mivoto.cpluse.utils.LogUtil;
import com.mivoto.cpluse.utils.SportUtil;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WatchCenterUtil;
import com.mivoto.cpluse.utils.WriteStreamAppend;
import com.walnutin.HeartRateAdditional;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide singleton whose parsing state lives in plain instance fields, so frames must be fed
 * one at a time and in arrival order; apart from dealGps no method here is synchronized.
 */
public class DataProcessing implements IDataProcessing {

    private static DataProcessing mDataProcessing;
    private IHeartRateListener mIHeartRateListener;
    private IBloodPressureListener mIBloodPressureListener;
    private IStepListener mIStepListener;
    private ISleepListener mISleepListener;
    private IDataCallback mIDataCallback;
    private String bufferData = "";
    private final String TAG = DataProcessing.class.getSimpleName();
    /**
     * Seconds counted by the startTimeOut timer; processingData(byte[], UUID) sets it back to 0 on
     * every incoming frame, so it only reaches 16 after 16 seconds with no notification.
     */
    int timeOutIndex = 0;
    /**
     * Hex payload of the current DFU package gathered so far, two hex characters per byte, which
     * is why every completeness check compares length() / 2 with dfuDLen.
     */
    String dfuDatas = "";
    /**
     * Payloads of the BC45 detail packages joined in order; the first package's two index bytes
     * are kept at its head and later packages are appended without theirs.
     */
    String exerciseDfuDatas = "";
    /**
     * Payload byte count declared in the header frame of the current package; 0 together with an
     * empty dfuDatas means no package is open.
     */
    int dfuDLen = 0;
    /**
     * Four-character tag of the open package such as BC42 or BC51, used by the continuation branch
     * to pick the parser once the payload is complete.
     */
    String dfuStart = "";
    int detailSjx = 0;
    /**
     * Complete payload of the last BC44 overview; dealWithDetailExciseSjxGps reads the per-record
     * field layout and sample spacing from it.
     */
    String detail42DataIndex = "";
    int gapTime = 0;
    /**
     * Number of BC45 packages announced by the BC44 overview; compared with currentExerciseIndex
     * to decide between asking for the next package and parsing, and set back to 1 after parsing.
     */
    int totalExerciseSum = 1;
    /**
     * Index of the BC45 package just received, read little-endian from the first two payload bytes
     * of its header frame.
     */
    int currentExerciseIndex = 1;
    /**
     * Names of UI files from the last BC30 list still to send; index 0 is the file in flight and
     * is removed when its completion ack arrives.
     */
    List<String> uiFileNameList = new ArrayList<>();
    boolean isNeedTranserLanguage = true;
    /**
     * -1 until a transfer starts, then the number of entries already sent; -1 again once it ends.
     */
    int langIndex = -1;
    /**
     * Entry-name to content map of the chosen language; fileNameList and fileContent are filled
     * from its entries in insertion order so one index addresses both.
     */
    LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
    List<String> fileNameList = new ArrayList<>();
    List<String> fileContent = new ArrayList<>();
    /**
     * -1 while no picture transfer is set up, otherwise the count of files from fileList already
     * handed to mDataReceiveCallBack; equals fileList.size() once all are sent.
     */
    int langFilePictureIndex = -1;
    /**
     * Files to send one per ack: either the chosen language's picture folder or the files of the
     * watch face selected in WatchCenterUtil.
     */
    List<File> fileList = new ArrayList<>();
    Disposable timeOutDisposable;
    /**
     * True while fileList holds watch-face files, which makes the ack branches also report code
     * 116 with the picture index.
     */
    boolean isTransWatch = false;
    /**
     * One accumulator shared by the 07, 43, 44, 15, D1 and D3 replies; each restarts it on its own
     * header frame, so two of these replies must not interleave.
     */
    String stepData = "";
    /**
     * Frame count announced by the header of a multi-frame reply; completion is detected when
     * currentIndex reaches this value minus 1.
     */
    int totalDetailReplayIndex = 0;
    int currentIndex = 0;
    int dayOffset = 0;
    int sleepOffset = 1;


    /**
     * Receives raw upgrade ack packages and, one at a time, the names, contents or bytes of the
     * files to be written to the watch.
     */
    private IDataReceiveCallBack mDataReceiveCallBack;
    /**
     * Entry count of the last BC30 list; when the list has been sent and this is 0x1e the command
     * bc300000ffff is sent instead of starting the language transfer.
     */
    int uiSize;
    boolean isSyncExercise;

    private DataProcessing() {

    }

    /**
     * Creates the instance on first call under a class lock and returns the same object
     * afterwards.
     */
    public static DataProcessing getInstance() {
        if (mDataProcessing == null) {
            synchronized (DataProcessing.class) {
                if (mDataProcessing == null) {
                    mDataProcessing = new DataProcessing();
                }
            }
        }
        return mDataProcessing;
    }

    /**
     * Converts the frame to hex before dispatch; the prefix checks in dealWithKeyOper compare
     * upper-case hex such as "A1EE", so the conversion must produce that case.
     */
    @Override
    public void processingData(byte[] data) {
        String datas = DigitalTrans.bytes2Hex(data);
        Log.d(TAG, " 原始数据返回：" + datas);
        WriteStreamAppend.method1(TAG, "日常命令码接收 : " + datas);
        dealWithKeyOper(datas);
    }

    /**
     * Restarts the sync watchdog: disposes any running timer, zeroes the count and ticks once per
     * second on the main thread.
     */
    public void startTimeOut() {
        Log.d(TAG, " 开启 计时器：");
        timeOutIndex = 0;
        if (timeOutDisposable != null && !timeOutDisposable.isDisposed())
            timeOutDisposable.dispose();

        timeOutDisposable = Flowable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())    // 回到主线程接收
                .subscribe(integer -> {
                    timeOutIndex++;
                    Log.d(TAG, " z同步 timeOutIndex: " + timeOutIndex);
                    // Equality rather than >= means code 357 is reported once per silence; the
                    // timer then keeps ticking until cancelTimeOut or the next startTimeOut
                    // disposes it.
                    if (timeOutIndex == 16) {
                        WriteStreamAppend.method1(TAG, "  同步超时 timeOutIndex: " + timeOutIndex);
                        mIDataCallback.onResult(null, true, 357);
                    }
                });
    }

    public void cancelTimeOut() {
        Log.d(TAG, " 取消 计时器：");
        if (timeOutDisposable != null && !timeOutDisposable.isDisposed())
            timeOutDisposable.dispose();
    }

    /**
     * Routes a notification by comparing UUID strings case-insensitively against the four UUIDs
     * held in ModelConfig; a UUID matching none of them is ignored.
     */
    @Override
    public void processingData(byte[] data, UUID uuid) {
        // Any frame on any characteristic counts as activity for the watchdog started by
        // startTimeOut.
        timeOutIndex = 0;
        if (ModelConfig.getInstance().dataNotifyUuid.toString().equalsIgnoreCase(uuid.toString())) {
            processingData(data);
        } else if (ModelConfig.getInstance().dfuNotifyUuid.toString().equalsIgnoreCase(uuid.toString())) {
            processinDfugData(data);
        } else if (ModelConfig.getInstance().firmwareRevisionUuid.toString().equalsIgnoreCase(uuid.toString())) {
            String datas = DigitalTrans.bytes2Hex(data);
            String version = DigitalTrans.decodeHexChunks(datas, 2);
            Log.d(TAG, " 2a26原始数据返回：" + datas + "假版本 version:" + version);
            // The first "_"-separated segment of the reported version is swapped for the stored
            // real device type, so "AB_1.2" with device type "X9" becomes "X9_1.2"; with no "_"
            // the whole string becomes the device type.
            String[] versionArray = version.split("_");
            // String.replace substitutes every occurrence of the first segment, not only the
            // leading one.
            version = version.replace(versionArray[0], AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
            WriteStreamAppend.method1(TAG, " 版本型号：" + version);
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setOdmBraceletVersion(version);
            Log.d(TAG, " 2a26原始数据返回：" + datas + " 真版本version:" + version);
        } else if (ModelConfig.getInstance().hardwareRevisionUuid.toString().equalsIgnoreCase(uuid.toString())) {
            String datas = DigitalTrans.bytes2Hex(data);
            String hardversion = DigitalTrans.decodeHexChunks(datas, 2);
            Log.d(TAG, " 2a27原始数据返回：" + datas + " 硬件型号:" + hardversion);
            WriteStreamAppend.method1(TAG, " 硬件型号1：" + hardversion);
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setHardVersion(hardversion);
            // The watch's type is known: its function table, then its language texts and pictures
            // where the table lists languages.
            DataRepo.getInstance(HardSdk.getInstance().getContext()).observeFunctionFile(hardversion, 0)
                    .subscribe(stored -> downloadLanguages(hardversion));
        }
    }

    /**
     * Fetches language texts and pictures for the device type only when its function table marks
     * language switching as supported.
     */
    private void downloadLanguages(String deviceType) {
        if (FunctionUiUtils.isSupportLanguage(HardSdk.getInstance().getContext(), deviceType)) {
            DataRepo.getInstance(HardSdk.getInstance().getContext()).downloadLanguageFile(deviceType, 0);
            DataRepo.getInstance(HardSdk.getInstance().getContext()).downloadLanguagePicture(deviceType, 0);
        }
    }

    /**
     * Frames starting with BC whose second byte is 1 to 6 are upgrade acks and go straight to the
     * receiver while the upgrade screen runs or the sync state is 6.
     */
    private void processinDfugData(byte[] data) {
        String datas = DigitalTrans.bytes2Hex(data);
        WriteStreamAppend.method1(TAG, "  DFu原始数据返回：" + datas);

        if (datas.length() > 2 && DigitalTrans.hexToInt(datas.substring(2, 4)) <= 6
                && DigitalTrans.hexToInt(datas.substring(2, 4)) > 0 && datas.substring(0, 2).equals("BC")) {
            if (OdmDfuUpgradeActivity.isRunning || SyncUtil.getInstance(HardSdk.getInstance().getContext()).getSyncState() == 6) {
                Log.d(TAG, " DFu 升级包 原始数据返回：" + datas);
                mDataReceiveCallBack.onReceiveBackPackage(datas);
                return;
            }
        }

        // While the upgrade screen is open, frames that are not upgrade acks are dropped instead
        // of entering the package parser.
        if (OdmDfuUpgradeActivity.isRunning) {

        } else {
            dealWithDfuKeyOper(datas);
        }
    }


    /**
     * Header frames carry a two-byte tag, a two-byte little-endian payload length and two more
     * bytes before the payload at hex offset 12; later frames of the same package carry payload
     * only and land in the final else branch.
     */
    private void dealWithDfuKeyOper(String data) {
        Log.d(TAG, " DFu原始数据返回---：" + data + " dfuDatas.length : "
                + dfuDatas.length() / 2 + " dfuDlen: " + dfuDLen + " 同步状态：" + AppArgs.getInstance(HardSdk.getInstance().getContext()).getSyncState());
        // A header is accepted only when the previous package is complete, so a frame that happens
        // to begin with BC42 inside an open package is treated as payload; exercise headers are
        // also ignored unless the sync state is 4.
        if ((data.startsWith("BC42") || data.startsWith("BC44") || data.startsWith("BC45"))
                && dfuDatas.length() / 2 == dfuDLen && AppArgs.getInstance(HardSdk.getInstance().getContext()).getSyncState() == 4) {
            // Starting an exercise sync clears all file-transfer bookkeeping so a later language
            // or watch-face transfer starts from scratch.
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncPictureState(-1);
            WatchCenterUtil.transterWatchId = -1;//表盘传输记录
            isSyncExercise = true;
            isNeedTranserLanguage = true;
            langIndex = -1;  //语言传输记录
            langFilePictureIndex = -1;  //语言图片传输记录
            dfuStart = data.substring(0, 4);
            // The length bytes are little-endian: header "BC440A00..." gives reverse("0A00") =
            // "000A", a 10-byte payload.
            dfuDLen = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(data.substring(4, 8)));
            dfuDatas = data.substring(12, data.length());
            Log.d(TAG, " totalExerciseSum:" + totalExerciseSum + " currentExerciseIndex: "
                    + currentExerciseIndex + " tmpDfu.length: " + dfuDatas.length() / 2 + " dufLen: " + dfuDLen);
            // A BC45 header is handled entirely here and returns; if its payload spans several
            // frames, the continuation branch finishes it and runs the same next-or-parse
            // decision.
            if (dfuStart.startsWith("BC45")) {
                currentExerciseIndex = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(data.substring(12, 16)));
                if (currentExerciseIndex == 1) {
                    // Package 1 keeps its two index bytes at the head of exerciseDfuDatas;
                    // dealWithDetailExciseSjxGps drops exactly those four hex characters before
                    // reading records.
                    exerciseDfuDatas = dfuDatas;
                } else {
                    // Later packages skip their index bytes (hex 12–16) so only record data is
                    // appended.
                    exerciseDfuDatas += data.substring(16);
                }
                // A package that fits in this one frame asks for the next package, or, if it is the
                // last, is parsed at once against the stored BC44 overview.
                if (dfuDatas.length() / 2 == dfuDLen) {
                    // Each request for the next package is the bc46 command with a checksum of
                    // "00"; the watch answers with the next BC45 header.
                    if (currentExerciseIndex != totalExerciseSum) {
                        HardSdk.getInstance().sendOdm2Command("bc460100" + DigitalTrans.crc16Hex("00") + "00");  //请求下一条
                        return;
                    }
                    Log.d(TAG, " 处理吓一条锻炼..." + detail42DataIndex);
                    dealWithDetailExciseSjxGps(exerciseDfuDatas, detail42DataIndex);
                }
                return;
            }
            // BC42 and BC44 payloads also start exerciseDfuDatas; BC44 then clears it so BC45
            // accumulation begins empty.
            exerciseDfuDatas = dfuDatas;
            if (dfuStart.equalsIgnoreCase("BC44")) {
                exerciseDfuDatas = "";
                // A non-zero first payload byte or a zero package count ends the detail sync at
                // once with code 503 and no BC45 requests.
                if (!dfuDatas.substring(0, 2).equals("00")) {  //表示没有锻炼
                    mIDataCallback.onResult(null, true, 503);
                    isSyncExercise = false;
                    return;
                }
                if (dfuDatas.substring(2, 6).equals("0000")) {  //表示没有锻炼
                    isSyncExercise = false;
                    mIDataCallback.onResult(null, true, 503);
                    return;
                }
                // detailSjx and gapTime are read from this first frame's payload only, even when
                // the overview continues in later frames.
                detailSjx = DigitalTrans.hexToInt(dfuDatas.substring(dfuDatas.length() - 2, dfuDatas.length()));
                // The overview is stored here only when it fits in one frame; otherwise the
                // continuation branch stores it once complete.
                if (dfuDatas.length() / 2 == dfuDLen) {
                    detail42DataIndex = dfuDatas;
                }
                gapTime = DigitalTrans.hexToInt(dfuDatas.substring(dfuDatas.length() - 6, dfuDatas.length() - 4));
                // Payload bytes 1–2 hold the package count little-endian: "000300..." gives
                // reverse("0300") = "0003", so three BC45 packages follow.
                totalExerciseSum = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(dfuDatas.substring(2, 6)));
                if (dfuDatas.length() >= 18) {
                    Log.d(TAG, " 总 totalExerciseSum： " + totalExerciseSum + "  dfu数据：" + dfuDatas.substring(2, 6));
                }
            } else if (dfuStart.equalsIgnoreCase("BC42")) {   //解析运动数据包
                // A BC42 payload of exactly one zero byte means the exercise list is empty; the
                // package state is cleared and code 199 reported.
                if (dfuDatas.equalsIgnoreCase("00")) { //没有运动
                    dfuDLen = 0;
                    dfuDatas = "";
                    mIDataCallback.onResult(null, true, 199);
                    isSyncExercise = false;
                    return;
                }
            }
        } else if ((data.startsWith("BC51") || data.startsWith("BC53"))
                && AppArgs.getInstance(HardSdk.getInstance().getContext()).getSyncState() == 16) {
            dfuStart = data.substring(0, 4);
            dfuDLen = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(data.substring(4, 8)));
            if (dfuStart.startsWith("BC51") && data.length() == 12) {  //说明没有腕温数据
                dfuDLen = 0;
                dfuDatas = "";
                mIDataCallback.onResult(null, true, 202);
                return;
            } else if (dfuStart.startsWith("BC53") && data.length() == 12) {   //说明没有体温数据
                dfuDLen = 0;
                dfuDatas = "";
                mIDataCallback.onResult(null, true, 204);
                return;
            }
            dfuDatas = data.substring(12, data.length());
            // A temperature package that fits in its header frame is parsed immediately; a longer
            // one is finished by the continuation branch.
            if (dfuStart.startsWith("BC51") && dfuDLen == dfuDatas.length() / 2) {
                dealWithWanWen(dfuDatas);
            } else if (dfuStart.startsWith("BC53") && dfuDLen == dfuDatas.length() / 2) {
                dealWithTiWen(dfuDatas);
            }
        } else if (data.startsWith("BC30") && dfuDatas.length() / 2 == dfuDLen) {
            if (data.equals("BC300100BF4000")) {
                startTransfLanguageFile();
                return;
            }
            dfuStart = data.substring(0, 4);
            dfuDatas = data.substring(12, data.length());
            dfuDLen = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(data.substring(4, 8)));
        } else if (data.startsWith("BC310100BF4000") || data.startsWith("BC320100BF4000")
                || data.startsWith("BC330100BF4000") && dfuDatas.length() / 2 == dfuDLen) {
            // For an English sync with texts in progress, each ack moves straight to the next
            // entry without progress reports or forwarding to the receiver.
            if ("en".equals(AppArgs.getInstance(HardSdk.getInstance().getContext()).getSyncLanguage())) {
                if (langIndex >= 0) {
                    startTransfLanguageFile();
                    return;
                }
            }
            // Index 1 means the first item just went out (code 114); the index equal to its list
            // size means the last one did (code 111); indices between report code 113.
            if (langFilePictureIndex == 1 || langIndex == 1) {
                if (data.startsWith("BC310100BF4000")) {

                    mIDataCallback.onResult(langFilePictureIndex, true, 114);
                }
            } else if (langFilePictureIndex == fileList.size() && langFilePictureIndex > 1
                    || langIndex == fileNameList.size() && langIndex > 1) {
                if (data.startsWith("BC310100BF4000")) {
                    Log.d(TAG, " 传输结束。。。");
                    mIDataCallback.onResult(null, true, 111);
                }
            } else if (langFilePictureIndex > 1 && langFilePictureIndex < fileList.size()
                    || langIndex > 1 && langIndex < fileNameList.size()) {
                if (data.startsWith("BC310100BF4000")) {
                    if (langIndex > 1 && langIndex < fileNameList.size()) {
                        mIDataCallback.onResult(langIndex, true, 113);
                    } else {
                        mIDataCallback.onResult(langFilePictureIndex, true, 113);
                        if (isTransWatch) {
                            mIDataCallback.onResult(langFilePictureIndex, true, 116);
                        }
                    }
                }
            }
            // Every ack in this branch reaches the receiver, which uses it to pace the bytes of
            // the file in flight.
            mDataReceiveCallBack.onReceivePicPackage(data);
            // Only BC330100BF4000 marks a whole file as written and moves the transfer on to the
            // next file.
            if ("BC330100BF4000".equals(data)) {
                // Picture state 5 is set when a BC30 list is parsed, so here the finished file is
                // a UI file: pop it, then send the next name or, when none is left, either
                // bc300000ffff or the language transfer.
                if (AppArgs.getInstance(HardSdk.getInstance().getContext()).getSyncPictureState() == 5) {  //说明正在上I升级界面
                    Log.d(TAG, " 带传ui文件 ：" + uiFileNameList.size());
                    if (uiFileNameList.size() > 0) {
                        uiFileNameList.remove(0);
                        if (uiFileNameList.size() > 0) {
                            mDataReceiveCallBack.onReceivePictureName(uiFileNameList.get(0), 0, true, null);
                            mIDataCallback.onResult(null, false, 113);
                        } else if (uiSize == 0x1e) {
                            HardSdk.getInstance().sendOdm2Command("bc300000ffff");
                        } else {
                            startTransfLanguageFile();
                        }
                    }
                    return;
                } else {
                    startTransfLanguageFile();
                }
            }
        } else if (data.startsWith("BC330200FF4103FFFF") && data.length() == 18) {
            if (AppArgs.getInstance(HardSdk.getInstance().getContext()).getSyncPictureState() == 5) {  //说明正在上I升级界面
                Log.d(TAG, " 带传ui文件 ：" + uiFileNameList.size());
                if (uiFileNameList.size() > 0) {
                    uiFileNameList.remove(0);
                    if (uiFileNameList.size() > 0) {
                        mDataReceiveCallBack.onReceivePictureName(uiFileNameList.get(0), 0, true, null);
                    } else {
                        startTransfLanguageFile();
                    }
                }
                return;
            }
            startTransfLanguageFile();
        } else if (data.startsWith("BC41") && data.length() == 14) {
            mIDataCallback.onResult(null, true, 199);
            isSyncExercise = false;
        } else if (data.startsWith("BC310100") && !data.substring(12, 14).equals("00") && dfuDatas.length() / 2 == dfuDLen) {
            if (isTransWatch) {
                mIDataCallback.onResult(langFilePictureIndex, true, 116);
            }
            startTransfLanguageFile();
        } else {
            dfuDatas += data;
            exerciseDfuDatas += data;
            Log.d(TAG, "dfu 长度  dfuData: " + dfuDatas.length() / 2 + "  dfuDlen: " + dfuDLen);
            // Completion needs an exact byte count; once met, the package is parsed by tag and
            // dfuDLen and dfuDatas are cleared, which reopens the header branches since 0 == 0.
            if (dfuDatas.length() / 2 == dfuDLen) {
                isSyncExercise = false;
                if (dfuStart.equalsIgnoreCase("BC42")) {   //解析运动数据包
                    dealwithAllSport(dfuDatas);
                } else if (dfuStart.equalsIgnoreCase("BC51")) { //解析腕温数据包
                    dealWithWanWen(dfuDatas);
                } else if (dfuStart.equalsIgnoreCase("BC53")) { //解析体温数据包
                    dealWithTiWen(dfuDatas);
                } else if (dfuStart.equalsIgnoreCase("BC44")) {   //解析运动详情概述数据包
                    detail42DataIndex = dfuDatas;
                } else if (dfuStart.equalsIgnoreCase("BC45")) {   //解析运动详情数据包
                    SyncExerciseDetail syncExerciseDetail = new SyncExerciseDetail();
                    syncExerciseDetail.currentPackage = currentExerciseIndex;
                    // Progress is computed in float then truncated: package 2 of 3 gives 200 / 3 =
                    // 66.6, reported as 66.
                    syncExerciseDetail.progress = (int) ((float) (currentExerciseIndex * 100) / totalExerciseSum);
                    syncExerciseDetail.totalSum = totalExerciseSum;
                    mIDataCallback.onResult(syncExerciseDetail, true, 332);
                    Log.d(TAG, "currentExerciseIndex: " + currentExerciseIndex + " totalExerciseSum: " + totalExerciseSum + " detail42DataIndex: " + detail42DataIndex);
                    if (currentExerciseIndex != totalExerciseSum) {
                        HardSdk.getInstance().sendOdm2Command("bc460100" + DigitalTrans.crc16Hex("00") + "00");  //请求下一条
                        return;
                    }
                    dealWithDetailExciseSjxGps(exerciseDfuDatas, detail42DataIndex);
                } else if (dfuStart.equalsIgnoreCase("BC30")) {
                    // The list payload is a count byte then, per entry, a length byte followed by
                    // that many name bytes: count 2 with entries of 3 and 2 bytes spans 1 + 4 + 3
                    // = 8 bytes.
                    int pictureSize = DigitalTrans.hexToInt(dfuDatas.substring(0, 2));
                    if (pictureSize > 0) {
                        // Picture state 5 marks UI-file mode, which the ack branches check to pop
                        // uiFileNameList instead of moving on with the language transfer.
                        AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncPictureState(5);
                        uiFileNameList = new ArrayList<>();
                        String singleFile = dfuDatas.substring(2);
                        int len = 0;
                        uiSize = pictureSize;
                        for (int i = 0; i < pictureSize; i++) {
                            int fileLen = DigitalTrans.hexToInt(singleFile.substring(len, len + 2));
                            len = len + 2;
                            String file = singleFile.substring(len, len + fileLen * 2);
                            len = len + fileLen * 2;
                            file = DigitalTrans.decodeHexChunks(file, 2);
                            uiFileNameList.add(file);
                            Log.d(TAG, " fileSize: " + pictureSize + " fileLen:" + fileLen + " fileName:" + file + "  file:" + singleFile.substring(len - fileLen * 2, len));
                        }
                        // The first name is sent along with the entry count; each following name
                        // goes out from an ack branch with a count of 0.
                        mDataReceiveCallBack.onReceivePictureName(uiFileNameList.get(0), pictureSize, true, null);
                        mIDataCallback.onResult(null, false, 113);
                    } else {
                        Log.d(TAG, " 处理升级图标...");
                        mIDataCallback.onResult(null, true, 111);
                    }
                }
                dfuDLen = 0;
                dfuDatas = "";
            }
        }
    }

    /**
     * Sends the name of the UI file at the head of the list again without removing it; does
     * nothing once the list is empty.
     */
    public void retryUiFile(int retry) {
        if (uiFileNameList.size() > 0) {
            mDataReceiveCallBack.onReceivePictureName(uiFileNameList.get(0), 0, true, null);
            mIDataCallback.onResult(null, false, 113);
            WriteStreamAppend.method1(TAG, " 重试ui升级状态：" + AppArgs.getInstance(HardSdk.getInstance().getContext()).getSyncPictureState());
        }
    }

    /**
     * Skips the current UI file by passing the 18-character skip frame through the ack handler, so
     * the list is popped exactly as after a real ack.
     */
    public void jumpUiFile(int param) {
        dealWithDfuKeyOper("BC330200FF4103FFFF");
        WriteStreamAppend.method1(TAG, " 跳过ui升级");
    }

    /**
     * Records are 8 bytes: 4 little-endian bytes of seconds, then 4 little-endian bytes holding an
     * IEEE float; trailing characters short of a full record are ignored.
     */
    private void dealWithTiWen(String dfuDatas) {
        DigitalTrans.crc16Hex(dfuDatas);

        int timeItemSum = dfuDatas.length() / 16;
        List<TempModel> list = new ArrayList<>();
        String tmpDay = "";
        for (int i = 0; i < timeItemSum; i++) {
            TempModel tempModel = new TempModel();
            String hex = dfuDatas.substring(i * 16, (i + 1) * 16);
            String day = hex.substring(0, 8);
            long date = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(day));
            // The timestamp has the phone's timezone offset subtracted and 28800 s added before
            // formatting as local time.
            String time = TimeUtil.formatDateTime((DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(day))
                    - TimeUtil.getTimezoneOffsetSeconds() + 28800L) * 1000L);  //多加了8小时
            float temp = DigitalTrans.hexToFloat(DigitalTrans.reverseHexBytes(hex.substring(8, 16)));
            Log.d(TAG, "体温 date: " + time + " temp: " + temp);

            // Body temperatures outside the open range 29–43 and NaN values are dropped but still
            // count toward the resume point below.
            if (!Float.isNaN(temp) && temp > 29f && temp < 43f) {
                tempModel.account = HardSdk.getInstance().getAccount();
                tempModel.testMomentTime = time;
                tempModel.temps = temp;
                list.add(tempModel);
            }

            if (i == timeItemSum - 1) {
                // The resume point is the last record's timestamp plus one second, re-encoded as
                // little-endian hex; it stays empty only when the payload held no full record.
                tmpDay = DigitalTrans.reverseHexBytes(DigitalTrans.longToHex(date + 1));
            }
        }
        SqlHelper.getInstance().saveTempList(list);
        if (tmpDay.length() < 1) {
            mIDataCallback.onResult(tmpDay, true, 204);
        } else {
            mIDataCallback.onResult(tmpDay, true, 201);
        }
    }

    /**
     * Same 8-byte record layout and time shift as dealWithTiWen, but only NaN readings are
     * dropped; results go to the real-temperature table and report code 203, or 202 when no record
     * was read.
     */
    private void dealWithWanWen(String dfuDatas) {
        int tempItemSum = dfuDatas.length() / 16;
        List<TempModel> list = new ArrayList<>();
        String tmpDay = "";
        for (int i = 0; i < tempItemSum; i++) {
            TempModel realTempModel = new TempModel();
            String hex = dfuDatas.substring(i * 16, (i + 1) * 16);
            String day = hex.substring(0, 8);
            long date = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(day));
            String time = TimeUtil.formatDateTime((DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(day))
                    - TimeUtil.getTimezoneOffsetSeconds() + 28800L) * 1000L);
            float temp = DigitalTrans.hexToFloat(DigitalTrans.reverseHexBytes(hex.substring(8, 16)));
            Log.d(TAG, "腕温 date: " + time + " temp: " + temp);

            if (!Float.isNaN(temp)) {
                realTempModel.account = HardSdk.getInstance().getAccount();
                realTempModel.testMomentTime = time;
                realTempModel.temps = temp;
                list.add(realTempModel);
            }

            if (i == tempItemSum - 1) {
                tmpDay = DigitalTrans.reverseHexBytes(DigitalTrans.longToHex(date + 1));
            }
        }

        SqlHelper.getInstance().saveRealTempList(list);
        if (tmpDay.length() < 1) {
            mIDataCallback.onResult(tmpDay, true, 202);
        } else {
            mIDataCallback.onResult(tmpDay, true, 203);
        }
    }

    /**
     * Language code chosen by the last transfer start; startTransfLanguageFile passes it to
     * sendLanguage when a watch-face transfer starts and ends.
     */
    String lan;

    /**
     * Runs after each file-step ack and hands over at most one item per call: the next language
     * text entry if any remain, else the next picture or watch-face file.
     */
    private void startTransfLanguageFile() {
        Log.d(TAG, " startTransfLanguageFile  langIndex : " + langIndex + " picLang:" + langFilePictureIndex
                + " state: " + AppArgs.getInstance(HardSdk.getInstance().getContext()).getSyncState());

        // Nothing is sent unless the sync state is 7, so acks arriving in other states leave the
        // transfer where it is.
        if (AppArgs.getInstance(HardSdk.getInstance().getContext()).getSyncState() != 7) return;
        // A watch face waiting in WatchCenterUtil takes over fileList once; setting
        // langFilePictureIndex to 0 keeps the fresh-start block below from running.
        if (!isTransWatch && WatchCenterUtil.transterWatchId != -1) {
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncPictureState(11);
            sendLanguage(lan);
            fileList = FileUtil.getFileList(FileUtil.getWatchFilePath(WatchCenterUtil.transterWatchId + ""));
            langFilePictureIndex = 0;
            isTransWatch = true;
        }
        // 根据手机系统语言发送
        if (langIndex == -1 && langFilePictureIndex == -1) {
            isTransWatch = false;
            if (!FunctionUiUtils.isSupportLanguage(HardSdk.getInstance().getContext(), AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType())) {
                mIDataCallback.onResult(null, true, 111);
                AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncPictureState(-1);
                Log.d(TAG, " 不支持更换语言");
                WriteStreamAppend.method1(TAG, " 不支持更换语言");
                return;
            }
            fileNameList = new ArrayList<>();
            fileList = new ArrayList<>();
            // A non-null result means the device has a text font library; otherwise the language
            // is sent as pictures from disk.
            LanguageFile languageFiles = LanguageFileUtils.getInstance(HardSdk.getInstance().getContext()).getFileLanguage(AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
            if (languageFiles != null) {
                List<LanguageEntity> list = languageFiles.getLanglist();
                lan = HardSdk.getInstance().getContext().getResources().getConfiguration().locale.getLanguage();
                FunctionEntity functionEntity = LanguageFileUtils.getInstance(HardSdk.getInstance().getContext()).getFunction(AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
                Log.d(TAG, "startTransfLanguageFile lan: " + lan + "  funEntity: " + new Gson().toJson(functionEntity));
                // The phone's locale language is used when the function table lists it with a
                // value other than "0"; a missing key or "0" falls back to "en".
                if (functionEntity.function.language != null) {
                    AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncLanguage(lan);
                    if (!functionEntity.function.language.containsKey(lan)) {
                        lan = "en";
                        AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncLanguage(lan);
                        WriteStreamAppend.method1(TAG, "DataPracessing  不支持改过语言 默认传输英文 .... ");
                    } else if ("0".equals(functionEntity.function.language.get(lan))) {  //0为不支持
                        lan = "en";
                        AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncLanguage(lan);
                    }
                }
                Log.d(TAG, "startTransfLanguageFile lan: " + lan);
                WriteStreamAppend.method1(TAG, "startTransfLanguageFile lan: " + lan);

                // Takes the first entry matching the chosen language; when none matches, langIndex
                // stays -1, the lists stay empty and the empty check below reports code 111.
                for (LanguageEntity entity : list) {
                    if (lan.equals(entity.language)) {
                        linkedHashMap = entity.file;
                        fileNameList = new ArrayList<>();
                        fileContent = new ArrayList<>();
                        langIndex = 0;
                        for (Map.Entry<String, String> entry : linkedHashMap.entrySet()) {
                            fileNameList.add(entry.getKey());
                            fileContent.add(entry.getValue());
                        }
                        if (fileNameList.size() > 0) {
                            // The language switch command goes out first, then the send block at
                            // the end of this method hands over entry 0 in the same call.
                            sendLanguage(lan);
                        }
                        break;
                    }
                }

            } else {   //字库没有，从语言图片中获取
                WriteStreamAppend.method1(TAG, "DataProcessing 字库没文字，从语言图片中获取");
                lan = HardSdk.getInstance().getContext().getResources().getConfiguration().locale.getLanguage();
                FunctionEntity functionEntity = LanguageFileUtils.getInstance(HardSdk.getInstance().getContext()).getFunction(AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
                String dev = AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType();
                String absolutePath = HardSdk.getInstance().getContext().getExternalFilesDir("").getAbsolutePath();
                String csPaht = absolutePath + File.separator + "language/" + dev + "/" + lan;
                if (functionEntity != null) {
                    Log.d(TAG, "startTransfLanguageFile lan: " + lan + "funEntity: " + new Gson().toJson(functionEntity));
                    if (functionEntity.function.language != null) {
                        if (functionEntity.function.language.containsKey(lan)
                                && !"0".equals(functionEntity.function.language.get(lan))) {  //0为不支持
                            // Picture transfer requires the table value "1" and an existing folder
                            // language/<device>/<lang> under the app's external files directory;
                            // otherwise English pictures are used.
                            if (!"1".equals(functionEntity.function.language.get(lan)) || !FileUtil.isDir(csPaht)) {  //1为图片传输
                                lan = "en";
                            }
                        } else {
                            lan = "en";
                        }
                        // If English is also marked "0" there is nothing to send; code 111 ends
                        // the sync without touching any state.
                        if ("en".equals(lan) && "0".equals(functionEntity.function.language.get("en"))) {  //0为不支持
                            mIDataCallback.onResult(null, true, 111);
                            return;
                        }
                    }
                }
                String locateVersion = AppArgs.getInstance(HardSdk.getInstance().getContext()).getOdmBraceletVersion();
                Log.d(TAG, " locateVersion: " + locateVersion);
                AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncLanguage(lan);
                String languageFilePath = absolutePath + File.separator + "language/" + dev + "/" + lan;
                // Files are listed only when a picture index exists for the device and the folder
                // exists; otherwise both lists stay empty and the check below reports code 111.
                if (LanguageFileUtils.getInstance(HardSdk.getInstance().getContext()).getFileLanguagePicture(dev) != null) {
                    Log.d(TAG, " languageFilePath： " + languageFilePath);
                    if (FileUtil.isDir(languageFilePath)) {
                        fileList = FileUtil.getFileList(languageFilePath);
                        langFilePictureIndex = 0;
                        if (fileList.size() > 0) {
                            sendLanguage(lan);
                        }
                    }
                }
            }
        } else {
            // All pictures or watch-face files are sent: report 111, send the language again, and
            // clear the watch-face flag and picture state.
            if (langFilePictureIndex == fileList.size()) {
                isTransWatch = false;
                mIDataCallback.onResult(null, true, 111);
                sendLanguage(lan);
                AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncPictureState(-1);
                return;
            }
            // All text entries are sent; langIndex is reset so the next call can set up a new
            // transfer.
            if (langIndex == fileNameList.size()) {
                langIndex = -1; // ready for the next transfer (a watch face)
                AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncPictureState(-1);
                mIDataCallback.onResult(null, true, 111);
                return;
            }
        }
        // Nothing to send reports code 111 but does not return; both send guards below then fail
        // on the empty lists.
        if (fileNameList.size() == 0 && fileList.size() == 0) {
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncPictureState(-1);
            mIDataCallback.onResult(null, true, 111);
            WriteStreamAppend.method1(TAG, " 字库 或者语言图片为 空...");
        }
        // Texts go before pictures; the index advances after the handover, so the next ack sends
        // the next entry.
        if (fileNameList.size() > 0 && langIndex >= 0 && langIndex < fileNameList.size()) {
            mDataReceiveCallBack.onReceivePictureName(fileNameList.get(langIndex), 0, false, fileContent.get(langIndex));
            langIndex++;
            return;
        }
        // A file that cannot be read is logged and still counted, so the transfer continues with
        // the next file.
        if (fileList.size() > 0 && langFilePictureIndex >= 0 && langFilePictureIndex < fileList.size()) {//传输图片
            try {
                mDataReceiveCallBack.onReceiveLanguagePicture(fileList.get(langFilePictureIndex).getName(), DigitalTrans.readFileBytes(fileList.get(langFilePictureIndex).getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            langFilePictureIndex++;
        }
    }

    /**
     * Builds command 58 from the language code as hex, with "zh" sent as "zh-Hans" and an empty
     * code replaced by the phone's current language.
     */
    void sendLanguage(String lan) {
        if (TextUtils.isEmpty(lan)) {
            lan = Utils.getCurrentLanguage(HardSdk.getInstance().getContext());
        }
        String lanCode = DigitalTrans.stringToHex("zh".equals(lan) ? "zh-Hans" : lan);
        // The code is right-padded with '0' characters to 28 hex characters (14 bytes); a longer
        // code is sent unpadded and uncut.
        int zeroSum = 28 - lanCode.length();
        String zeros = "";
        for (int i = 0; i < zeroSum; i++) {
            zeros += "0";
        }
        String cLanCode = DigitalTrans.appendCheckByte("58", lanCode + zeros);
        Log.d(TAG, " 切换语言：" + cLanCode + "  字符串：" + lanCode);
        HardSdk.getInstance().sendCommand(cLanCode);
    }

    /**
     * gpsdfuData is every BC45 payload joined, dfuData the BC44 overview; the ExerciseData and
     * detail rows for this start time must already exist, as dealwithAllSport saves them, because
     * both are dereferenced.
     */
    private void dealWithDetailExciseSjxGps(String gpsdfuData, String dfuData) {
        // The overview's first three bytes (status and package count) are skipped; the next byte
        // is the sample spacing, followed by pairs of a length byte and a field-type byte.
        String timeData = dfuData.substring(6);
        int timeSpace = DigitalTrans.hexToInt(timeData.substring(0, 2));
        String sjxData = timeData.substring(2);
        int sjxSum = sjxData.length() / 4;
        Log.d(TAG, "sjx: " + sjxData);
        LinkedHashMap<Integer, Integer> sjxLenMap = new LinkedHashMap<>();
        int sjxLenSum = 0;
        int sjxDataType;
        for (int i = 0; i < sjxSum; i++) {
            String sjxItem = sjxData.substring(i * 4, (i + 1) * 4);
            int sjxLen = DigitalTrans.hexToInt(sjxItem.substring(0, 2));
            sjxDataType = DigitalTrans.hexToInt(sjxItem.substring(2, 4));
            sjxLenSum += sjxLen;
            sjxLenMap.put(sjxDataType, sjxLen);
            Log.d(TAG, "sjxLen: " + sjxLen + " dd: " + sjxItem);
        }

        // One record spans the sum of the declared field lengths: pairs 01 11, 02 22, 04 26 and 04
        // 27 give 11 bytes, so 22 hex characters per record.
        int itemLen = sjxLenSum * 2;
        Log.d(TAG, " 一个包多少字节长度：" + itemLen);
        // The exercise start time comes from the stored current-exercise timestamp as
        // little-endian seconds, not from the packages themselves.
        int startTimeStamp = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(MySharedPf.getInstance(HardSdk.getInstance().getContext()).getCurrentExerciseIndexTime()));
        String startDateTime = TimeUtil.formatDateTime(startTimeStamp * 1000L);
        Log.d(TAG, " dealWithDetailExciseSjxGps 时间：" + startDateTime + " 数据项：" + dfuData + " dfuData:" + gpsdfuData);
        // Drops the two index bytes that package 1 left at the head of exerciseDfuDatas.
        gpsdfuData = gpsdfuData.substring(4, gpsdfuData.length());
        int gpsSum = gpsdfuData.length() / itemLen;
        List<OneMinitueData> list = new ArrayList<>();
        ExerciseDetailData exerciseDetailData = SqlHelper.getInstance().getExerciseDetailByDate
                (HardSdk.getInstance().getAccount(), startDateTime);
        ExerciseData newEntity = SqlHelper.getInstance().getExerciseByDate(HardSdk.getInstance().getAccount(), startDateTime);
        List<List<GPSData>> latLngs = new ArrayList<>();
        List<GPSData> tmpGps1 = new ArrayList<>();
        long startDate = 0;
        try {
            startDate = TimeUtil.parseDateTimeMillis(startDateTime) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int lastStep = 0;
        float longitude = Float.NaN;
        int moment = 0;
        float latitude = Float.NaN;
        float altitude = 0;
        int lastMoment = 0;
        int heartRate = 0;
        int step = 0;
        int temperature = 0;
        int odometer = 0;
        List<LatLng> tmp = new ArrayList<>();
        int usabletmp = 0;
        for (int j = 0; j < gpsSum; j++) {
            GPSData gpsData1 = new GPSData();
            String gpsItemData = gpsdfuData.substring(j * itemLen, (j + 1) * itemLen);
            int index = 0;
            // Fields are read in ascending type order with widths fixed here; itemLen comes from
            // the declared lengths, so the two must agree for fields to line up, and a field
            // absent from the layout keeps its value from the previous record.
            if (sjxLenMap.containsKey(0x11)) {
                heartRate = DigitalTrans.hexToInt(gpsItemData.substring(index, index + 2));
                index += 2;
            }
            if (sjxLenMap.containsKey(0x21)) {
                DigitalTrans.hexToInt(gpsItemData.substring(index, index + 2));
                index += 2;
            }
            if (sjxLenMap.containsKey(0x22)) {
                moment = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(gpsItemData.substring(index, index + 4)));
                usabletmp = 1;
                index += 4;
            }
            if (sjxLenMap.containsKey(0x23)) {
                DigitalTrans.hexToInt(gpsItemData.substring(index, index + 2));
                index += 2;
            }
            if (sjxLenMap.containsKey(0x24)) {
                heartRate = DigitalTrans.hexToInt(gpsItemData.substring(index, index + 2));
                index += 2;
            }
            if (sjxLenMap.containsKey(0x25)) {
                step = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(gpsItemData.substring(index, index + 8)));
                index += 8;
            }
            if (sjxLenMap.containsKey(0x26)) {
                longitude = hexToUFloat(DigitalTrans.reverseHexBytes(gpsItemData.substring(index, index + 8)));
                index += 8;
            }
            if (sjxLenMap.containsKey(0x27)) {
                latitude = hexToUFloat(DigitalTrans.reverseHexBytes(gpsItemData.substring(index, index + 8)));
                index += 8;
            }
            if (sjxLenMap.containsKey(0x28)) {
                odometer = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(gpsItemData.substring(index, index + 8)));
                index += 8;
            }
            if (sjxLenMap.containsKey(0x29)) {
                DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(gpsItemData.substring(index, index + 4)));
                index += 4;
            }
            if (sjxLenMap.containsKey(0x2a)) {
                altitude = hexToUFloat(DigitalTrans.reverseHexBytes(gpsItemData.substring(index, index + 8)));
                index += 8;
            }
            if (sjxLenMap.containsKey(0x2b)) {
                // The temperature field is divided by 256: raw bytes "001A" read little-endian
                // give 0x1A00 = 6656, stored as 26.
                temperature = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(gpsItemData.substring(index, index + 4))) / 256;
            }
            // The first record's offset seeds lastMoment so the first point is not counted as a
            // gap.
            if (j == 0) {
                lastMoment = moment;
            }

            // Points are taken only once both coordinates have been read; the NaN starting values
            // skip records from before the first fix.
            if (!Float.isNaN(longitude) && !Float.isNaN(latitude)) {
                gpsData1.longitude = longitude;
                gpsData1.latitude = latitude;
                gpsData1.altitude = altitude;
                LatLng latlng = new LatLng(gpsData1.latitude, gpsData1.longitude);
                gpsData1.isRunning = 1;
                gpsData1.time = TimeUtil.formatDateTime((startDate + moment) * 1000L);
                // A point less than 5 seconds after the previous kept point joins the current
                // segment; a longer gap closes the segment into latLngs and starts a new one.
                if ((moment - lastMoment) < 5 && j != gpsSum - 1) {
                } else {
                    if (tmpGps1.size() > 0) {
                        latLngs.add(tmpGps1);
                        tmp.add(latlng);
                    }
                    tmpGps1 = new ArrayList<>();
                    tmp = new ArrayList<>();
                }
                // The speed window holds at most four points, dropping the oldest before the new
                // point is added.
                if (tmp.size() >= 4) {
                    tmp.remove(0);
                }
                tmp.add(latlng);
                gpsData1.speed = SportUtil.calcSpeed(0, tmp, timeSpace);
                // A zero or NaN speed is stored as 0.1.
                if (gpsData1.speed == 0 || Float.isNaN(gpsData1.speed)) {
                    gpsData1.speed = 0.1f;
                }
                tmpGps1.add(gpsData1);
                lastMoment = moment;
            }
            Log.d(TAG, "时间： " + gpsData1.time + " longitude:" + longitude + " lat:" + latitude +
                    " odmeter: " + odometer + " speed: " + gpsData1.speed + " altitude: " + altitude +
                    " temperature: " + temperature + " heart: " + heartRate + " step: " + step + " secOffset: " + moment);
            // The last record always closes the open segment, so a last point that followed a gap
            // forms a one-point segment of its own.
            if (j == gpsSum - 1) {
                if (tmpGps1.size() > 0) {
                    latLngs.add(tmpGps1);
                }
            }
            // Minute rows are kept only for heart rates 40–220; a skipped row does not move
            // lastStep, so its steps fold into the next kept row.
            if (heartRate < 40 || heartRate > 220) {
            } else {
                OneMinitueData oneMinitueData = new OneMinitueData();

                if (usabletmp != 0) {
                    oneMinitueData.moment = moment;
                } else {
                    oneMinitueData.moment += timeSpace;
                }
                oneMinitueData.heart = heartRate;
                // Steps are cumulative on the watch, so each row stores the rise since the last
                // kept row: totals 120 then 150 give 120 and 30.
                oneMinitueData.step = step - lastStep;
                list.add(oneMinitueData);
                lastStep = step;
            }
        }
        // Distance is summed only between consecutive points inside a segment; isFirst restarts
        // the chain so no distance bridges two segments.
        if (latLngs.size() > 0) {
            float distance = 0;
            try {
                GPSData gpsData2 = null;
                for (int i = 0; i < latLngs.size(); i++) {
                    List<GPSData> gpsData3 = latLngs.get(i);
                    boolean isFirst = true;
                    for (int j = 0; j < gpsData3.size(); j++) {
                        GPSData gpsData4 = gpsData3.get(j);
                        if (gpsData2 == null || isFirst) {
                            gpsData2 = gpsData4;
                        }
                        float dis = (float) SportUtil.getKmDistance(new LatLng(gpsData2.latitude, gpsData2.longitude),
                                new LatLng(gpsData4.latitude, gpsData4.longitude));
                        if (!Float.isNaN(dis))
                            distance += dis;
                        Log.d(TAG, " distance: " + distance);
                        gpsData2 = gpsData4;
                        isFirst = false;
                    }
                }

                newEntity.latLngs = new Gson().toJson(latLngs);
                Log.d(TAG, " exerciseData.distance: " + distance);
                newEntity.haveGpsMap = 1;
                // getKmDistance values are multiplied by 1000 before being stored on both the
                // exercise and its detail row.
                newEntity.distance = distance * 1000;
                exerciseDetailData.distance = newEntity.distance;
                Log.d(TAG, "  生成截图 距离：" + newEntity.distance);
                // The screenshot path is set, and the exercise posted on EventBus, only when no
                // path exists yet; otherwise the row is just saved.
                if (TextUtils.isEmpty(newEntity.getScreenShortPath())) {
                    newEntity.setScreenShortPath(Environment.getExternalStorageDirectory() + "/ruilisport/" + newEntity.getDate() + ".png");
                    SqlHelper.getInstance().saveExercise(newEntity);
                    EventBus.getDefault().post(newEntity);
                } else {
                    SqlHelper.getInstance().saveExercise(newEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Minute rows are written only when at least one heart rate passed the range filter.
        if (list.size() > 0) {
            exerciseDetailData.oneMinDetailDataList = new Gson().toJson(list);
            SqlHelper.getInstance().saveExerciseDetail(exerciseDetailData);
        }
        mIDataCallback.onResult(null, true, 503);
        // Sets the package count back to 1 for the next detail sync; code 503 has already been
        // reported.
        totalExerciseSum = 1;
    }

    /**
     * BigInteger accepts values of 0x80000000 and above that int parsing would reject; intValue
     * keeps the low 32 bits, so "3F800000" gives 1.0f.
     */
    public static float hexToUFloat(String hex) {
        int i = new BigInteger(hex, 16).intValue();
        return Float.intBitsToFloat(i);
    }


    /**
     * The payload starts with a count byte; each record starts with its total byte length and a
     * type byte, followed by fields of length, type and data, where the length includes those two
     * bytes.
     */
    private void dealwithAllSport(String dfuData) {
        int exerciseSum = DigitalTrans.hexToInt(dfuData.substring(0, 2));
        dfuData = dfuData.substring(2, dfuData.length());
        List<OdmIndexInfo> list = new ArrayList<>();
        int len = 0;
        for (int j = 0; j < exerciseSum; j++) {
            int start = len;
            int datalength = DigitalTrans.hexToInt(dfuData.substring(start, start + 2));
            int type = DigitalTrans.hexToInt(dfuData.substring(start + 2, start + 4));
            int sjx = DigitalTrans.hexToInt(dfuData.substring(start + 4, start + 6));
            int sjxh = DigitalTrans.hexToInt(dfuData.substring(start + 6, start + 8));
            // The first field's four data bytes hold the start time in little-endian seconds and
            // become the exercise date used for every lookup below.
            String dateSubStr = dfuData.substring(start + 8, start + 16);
            String time = TimeUtil.formatDateTime(DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(dateSubStr)) * 1000L);
            // len moves to the end of this record, so a record's declared length, not its parsed
            // fields, sets where the next one begins.
            len += datalength * 2;
            String sjxData = dfuData.substring(start + 4, len);
            Log.d(TAG, "前值：" + dfuData.substring(start, start + 4) + " 时间：" + time + " 字段长度：" + datalength + " 类型：" + type + " 数据项长度：" + sjx + " 数据项类型：" + sjxh + " 有效数据：" + sjxData);
            int heart = 0;
            int sportTime = 0;
            int hearAv = 0;
            int pauseTime = 0;
            int distance = 0;
            int k = 0;
            float calo = 0L;
            while (k < sjxData.length()) {
                int typeIndex = k + 2;
                int dataIndex = k + 4;
                int sjxPar = DigitalTrans.hexToInt(sjxData.substring(k, typeIndex));
                int sjxType = DigitalTrans.hexToInt(sjxData.substring(typeIndex, dataIndex));
                // Field "06 02 100E0000" has length 6, type 02 and data 100E0000, read
                // little-endian as 0x0E10 = 3600 seconds of sport time.
                k += sjxPar * 2;
                String acData = sjxData.substring(dataIndex, k);
                switch (sjxType) {
                    case 0x02:
                        sportTime = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(acData));
                        break;
                    case 0x03:
                        distance = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(acData));

                        break;
                    case 0x04:
                        calo = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(acData));
                        break;
                    case 0x07:
                        hearAv = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(acData));
                        break;
                    case 0x0d:
                        heart = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(acData));
                        break;
                    case 0x13:
                        pauseTime = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(acData));
                        break;
                }
            }
            int sportType = 0x07;

            Log.d(TAG, " account: " + HardSdk.getInstance().getAccount());
            // An existing row with the same start time is reused, so syncing the same exercise
            // again updates that row.
            ExerciseData exerciseData = SqlHelper.getInstance().getExerciseByDate(HardSdk.getInstance().getAccount(), time);
            if (exerciseData == null) {
                exerciseData = new ExerciseData();
            }
            exerciseData.setDate(time);
            // The step count is estimated from the 0x0d field times sport minutes: 150 per minute
            // over 600 s gives 1500.
            exerciseData.step = (int) (heart * sportTime / 60f);
            exerciseData.duration = sportTime;
            exerciseData.haveGpsMap = 0;
            exerciseData.pauseTime = pauseTime;
            exerciseData.avgHeart = hearAv;
            if (distance > 0) exerciseData.setDistance(distance);
            calo = calo / 1000;
            exerciseData.setCalories((int) calo);
            // The watch's type byte is mapped to the app's type; only types 0x07, 0x08 and 0x09
            // have phone GPS merged, and their type is set first because dealGps checks it.
            switch (type) {
                case 0x04:
                    sportType = 0x06;
                    break;
                case 0x06:
                    sportType = 0x04;
                    break;
                case 0x07:
                    sportType = 0x01;
                    exerciseData.type = 0x01;
                    exerciseData = dealGps(exerciseData, pauseTime);
                    break;
                case 0x09:
                    sportType = 0x03;
                    exerciseData.type = 0x03;
                    exerciseData = dealGps(exerciseData, pauseTime);
                    break;
                case 0x0b:
                    sportType = 0x10;
                    break;
                case 0x08:
                    sportType = 0x00;
                    exerciseData.type = 0x00;
                    exerciseData = dealGps(exerciseData, pauseTime);
                    break;
                case 0x0c:
                    sportType = 0x0a;
                    break;
                case 0x0d:
                    sportType = 0x0c;
                    break;
                case 0x0e:
                    sportType = 0x02;
                    break;
                case 0x05:
                case 0x0a:
                    sportType = 0x11;
                    break;
                case 0x0f:
                    break;
                default:
                    sportType = 0x00;
                    break;
            }

            // Each exercise's watch type and raw start-time hex are returned with code 502 for the
            // detail sync that follows.
            list.add(new OdmIndexInfo(type, dateSubStr));

            exerciseData.setAccount(HardSdk.getInstance().getAccount());
            exerciseData.setType(sportType);
            exerciseData.haveSingleData = 0;
            exerciseData.detailDeviceType = "odm";
            SqlHelper.getInstance().saveExercise(exerciseData);
            ExerciseDetailData exerciseDetailData = new ExerciseDetailData();
            exerciseDetailData.setAccount(HardSdk.getInstance().getAccount());
            exerciseDetailData.setDate(time);
            exerciseDetailData.setDistance(exerciseData.distance);
            exerciseDetailData.duration = sportTime;
            exerciseDetailData.setCalories((int) calo);
            exerciseDetailData.setType(sportType);
            SqlHelper.getInstance().saveExerciseDetail(exerciseDetailData);
            Log.d(TAG, "锻炼：" + new Gson().toJson(exerciseData));
        }

        if (list.size() == 0) {
            mIDataCallback.onResult(null, true, 199);
        } else {
            mIDataCallback.onResult(list
                    , true, 502);
        }
    }

    /**
     * Merges phone GPS points recorded between the start and start plus duration plus pause, only
     * for GPS-capable devices and only when the exercise has no track yet; errors of any kind
     * return the object as it stands.
     */
    synchronized ExerciseData dealGps(ExerciseData exerciseData, int pauseTime) {
        if (!FunctionUiUtils.isSupportGps(HardSdk.getInstance().getContext(), AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType())) {
            return exerciseData;
        }
        try {
            try {

                String currentDate = exerciseData.date;
                int duration = exerciseData.duration;
                float distance = exerciseData.distance;
                String stringDate = exerciseData.date;
                long start = TimeUtil.parseDateTimeMillis(currentDate);
                long endTime = start + duration * 1000 + pauseTime * 1000;

                currentDate = TimeUtil.formatDateTime(endTime);
                List<GPSData> gpsData = SqlHelper.getInstance().getGpsDataInRange(stringDate, currentDate);

                if (TextUtils.isEmpty(exerciseData.getLatLngs())) {
                    if (gpsData.size() > 0) {
                        List<List<GPSData>> latlngs = new ArrayList<>();
                        List<GPSData> tmp = new ArrayList<>();
                        int isRunning = 0;
                        for (int i = 0; i < gpsData.size(); i++) {
                            if (i == 0) {
                                isRunning = gpsData.get(i).isRunning;
                            }
                            // Points join the current run while both the previous and the current
                            // point are marked running; a run is kept when it breaks only if it
                            // has more than two points, but the run that reaches the last point is
                            // kept at any size.
                            if (isRunning == gpsData.get(i).isRunning && isRunning == 1) {
                                tmp.add(gpsData.get(i));
                                if (i == gpsData.size() - 1) {
                                    if (tmp.size() > 0) {
                                        latlngs.add(tmp);
                                    }
                                }
                            } else {
                                if (tmp.size() > 2) {
                                    latlngs.add(tmp);
                                }
                                tmp = new ArrayList<>();
                            }
                            isRunning = gpsData.get(i).isRunning;
                        }
                        if (latlngs.size() == 0) {
                            WriteStreamAppend.method1(TAG, "gpsData 转换后 的数值大小等于 0");
                            return exerciseData;
                        } else {
                            // Type 3 replaces the watch distance with one computed from the track
                            // after converting each point from WGS-84 to GCJ-02; other types keep
                            // the watch distance and only gain the track.
                            if (exerciseData.type != 3) {
                                WriteStreamAppend.method1(TAG, "exerciseData.type != Config.RIDING_TYPE  其他类型锻炼有地图数据");
                                exerciseData.haveGpsMap = 1;
                                exerciseData.distance = distance;
                                exerciseData.setLatLngs(new Gson().toJson(latlngs));
                                EventBus.getDefault().post(exerciseData);
                                WriteStreamAppend.method1(TAG, " 其他类型锻炼有地图数据：合并结果 " + new Gson().toJson(exerciseData));
                            } else {
                                int size = latlngs.size();
                                WriteStreamAppend.method1(TAG, " 骑行锻炼有地图数据 size:" + size);
                                float dis = 0;
                                for (int i = 0; i < size; i++) {
                                    List<GPSData> gpsTmp = latlngs.get(i);
                                    List<LatLng> latLngsTmp = new ArrayList<>();
                                    for (GPSData gpsData1 : gpsTmp) {
                                        double[] lngLat = GPSUtil.gps84_To_Gcj02(gpsData1.getLatitude(), gpsData1.getLongitude());
                                        LatLng latLng = new LatLng(lngLat[0], lngLat[1]);
                                        latLngsTmp.add(latLng);
                                    }
                                    dis += SportUtil.calcMeterDistance(1, latLngsTmp);
                                }
                                if (Double.isNaN(dis)) dis = 0;
                                WriteStreamAppend.method1(TAG, " 距离：" + dis);
                                exerciseData.distance = dis;
                                exerciseData.haveGpsMap = 1;
                                exerciseData.setScreenShortPath(Environment.getExternalStorageDirectory() + "/ruilisport/" + exerciseData.getDate() + ".png");
                                exerciseData.setLatLngs(new Gson().toJson(latlngs));

                                EventBus.getDefault().post(exerciseData);
                            }
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {

        }

        return exerciseData;
    }

    /**
     * Dispatches on the leading hex byte, or two bytes for sub-commands; earlier branches win, so
     * the order matters where prefixes could overlap.
     */
    private void dealWithKeyOper(String data) {
        if (data.startsWith("14")) {
            mIDataCallback.onResult(null, true, 122);
        } else if (data.startsWith("03")) {
            mIDataCallback.onResult(DigitalTrans.hexToInt(data.substring(2, 4)), true, 403);
        } else if (data.startsWith("B003")) {   //生产测试
            if ("02".equals(data.substring(4, 6))) {
                if (data.length() >= 12) {
                    AppArgs.getInstance(HardSdk.getInstance().getContext()).setFactoryTestCode(data.substring(6, 12));
                } else if (6 == data.length()) {
                    AppArgs.getInstance(HardSdk.getInstance().getContext()).setFactoryTestCode("303030");
                }
            } else {
                data = DigitalTrans.appendCheckByte("08", "0000000000000000000000000000");
                HardSdk.getInstance().sendCommand(data);
            }
        } else if (data.startsWith("01")) {
            mIDataCallback.onResult(null, true, 6);
        } else if (data.startsWith("43")) {
            // Detail replies share one framing: FF00 means no data, F0 announces the frame count,
            // and data frames add their 14 payload bytes until the last arrives; with count 3,
            // frames at currentIndex 0 and 1 append and the one at 2 completes.
            if (data.substring(2, 4).equals("FF") && data.substring(4, 6).equals("00")) {
                stepData = "";
                totalDetailReplayIndex = 0;
                mIDataCallback.onResult(null, true, 2);
            } else if (data.substring(2, 4).equals("F0")) {
                int index = DigitalTrans.hexToInt(data.substring(4, 6));
                totalDetailReplayIndex = index;
                stepData = "";
                currentIndex = 0;
            } else {
                if (currentIndex != totalDetailReplayIndex - 1) {
                    stepData = stepData + data.substring(2, 30);
                    currentIndex++;
                } else {
                    stepData = stepData + data.substring(2, 30);
                    dealDetailStepInfo(stepData);
                    mIDataCallback.onResult(null, true, 2);
                }
            }
        } else if (data.startsWith("07")) {  //收到步数
            // The daily totals come in two frames, sub-byte 00 then 01; the 0100 form also clears
            // the DFU package state so a header can be accepted afterwards.
            if (data.substring(2, 4).equals("00")) {
                stepData = data.substring(2, 30);
            } else if (data.substring(2, 4).equals("01") && data.substring(4, 6).equals("00")) {
                stepData = stepData + data.substring(2, 30);
                dealWithStepData(stepData);
                dfuDLen = 0;
                dfuDatas = "";
                mIDataCallback.onResult(0, true, 3);
            } else if (data.substring(2, 4).equals("01")) {
                stepData = stepData + data.substring(2, 30);
                dealWithStepData(stepData);
                mIDataCallback.onResult(0, true, 3);
            }
        } else if (data.startsWith("44")) {
            // Sleep detail uses the same F0 count framing as the 43 reply and reports code 4 once
            // parsed.
            if (data.substring(2, 4).equals("FF") && data.substring(4, 6).equals("00")) {
                stepData = "";
                totalDetailReplayIndex = 0;
                mIDataCallback.onResult(null, true, 4);
            } else if (data.substring(2, 4).equals("F0")) {
                int index = DigitalTrans.hexToInt(data.substring(4, 6));
                totalDetailReplayIndex = index;
                stepData = "";
                currentIndex = 0;
            } else {
                LogUtil.d(TAG, " currentIndex: " + currentIndex + " totalDetailReplayIndex: " + totalDetailReplayIndex);
                if (currentIndex != totalDetailReplayIndex - 1) {
                    stepData = stepData + data.substring(2, 30);
                    currentIndex++;
                } else {
                    stepData = stepData + data.substring(2, 30);
                    dealDetailSleepInfo(stepData);
                    mIDataCallback.onResult(null, true, 4);
                }
            }
        } else if (data.startsWith("87") || data.startsWith("84") || data.startsWith("81")) {
            mIDataCallback.onResult(null, true, 200);
        } else if (data.startsWith("03")) {
            mIDataCallback.onResult(DigitalTrans.hexToInt(data.substring(2, 4)), true, 403);
        } else if (data.startsWith("15")) {
            // Heart detail counts its header: with count 3, currentIndex starts at 1, so two data
            // frames follow and each gives 13 bytes from hex offset 4.
            if (data.substring(2, 4).equals("FF") && data.substring(4, 6).equals("00")) {
                stepData = "";
                mIDataCallback.onResult(null, true, 14);
            } else if (data.substring(2, 4).equals("00")) {
                int index = DigitalTrans.hexToInt(data.substring(4, 6));
                totalDetailReplayIndex = index;
                stepData = "";
                currentIndex = 1;
            } else {
                if (currentIndex != totalDetailReplayIndex - 1) {
                    stepData = stepData + data.substring(4, 30);
                    currentIndex++;
                } else {
                    stepData = stepData + data.substring(4, 30);
                    dealDetailHeartInfo(stepData);
                    mIDataCallback.onResult(null, true, 14);
                }
            }
        } else if (data.startsWith("13")) {
        } else if (data.startsWith("23") || data.startsWith("A3")) {
            mIDataCallback.onResult(null, true, 90);
        } else if (data.startsWith("27") | data.startsWith("A7")) {
            mIDataCallback.onResult(null, true, 89);
        } else if (data.startsWith("69")) {
            // Live heart rate: the value is byte 3 and byte 2 chooses the source code passed to
            // the listener, 7 for type 0 and 5 otherwise.
            if (data.substring(2, 4).equals("01") || data.substring(2, 4).equals("02") || data.substring(2, 4).equals("03")) {
                int curHeart = DigitalTrans.hexToInt(data.substring(6, 8));
                int type = DigitalTrans.hexToInt(data.substring(4, 6));
                Log.d(TAG, "心率：" + curHeart);
                if (type == 0) {
                    mIHeartRateListener.onHeartRateChange(curHeart, 7);
                } else {
                    mIHeartRateListener.onHeartRateChange(curHeart, 5);
                }
            }
        } else if (data.startsWith("1101")) {
            mIDataCallback.onResult(null, true, 39);
        } else if (data.startsWith("0202")) {
            mIDataCallback.onResult(null, true, 122);
        } else if (data.startsWith("0201")) {
            mIDataCallback.onResult(null, true, 123);
        } else if (data.startsWith("0203")) {
            mIDataCallback.onResult(null, true, 124);
        } else if (data.startsWith("74")) {
            ExerciseMode oneMode = new ExerciseMode();
            oneMode.type = 3;
            oneMode.status = DigitalTrans.hexToInt(data.substring(2, 4));
            int statu = 0;
            // Status 2 reports 138 instead of 141 when byte 3 is non-zero; statuses other than 0,
            // 1 and 2 report code 0.
            switch (oneMode.status) {
                case 0:
                    statu = 135;
                    break;
                case 1:
                    statu = 140;
                    break;
                case 2:
                    statu = 141;
                    int curHeart = DigitalTrans.hexToInt(data.substring(6, 8));
                    if (curHeart > 0) {
                        statu = 138;
                    }
                    break;
            }
            mIDataCallback.onResult(oneMode, true, statu);
        } else if (data.startsWith("1D")) {
            int status = DigitalTrans.hexToInt(data.substring(2, 4));
            mIDataCallback.onResult(status, true, 120);
        } else if (data.startsWith("B003")) {   //生产测试
            if (!data.substring(4, 6).equals("02")) {
                data = DigitalTrans.appendCheckByte("08", "0000000000000000000000000000");
                HardSdk.getInstance().sendCommand(data);
            }
        } else if (data.startsWith("57")) {
            // Drops the command byte and the trailing check byte, then cuts at the first "00" in
            // the hex text; that cut can fall mid-byte, so an odd length is padded with "0" before
            // decoding.
            String name = data.substring(2, data.length() - 2);
            if (name.contains("00")) {
                name = name.substring(0, name.indexOf("00")); //去掉00
            }
            if (name.length() % 2 == 1) {
                name += "0";
            }
            name = DigitalTrans.decodeHexChunks(name, 2);
            mIDataCallback.onResult(name, true, 115);
            Log.d(TAG, " 设备名：" + name);
        } else if (data.startsWith("D7")) {
            Log.d(TAG, " 未获取到设备名。。。。");
            mIDataCallback.onResult(null, true, 115);
        } else if (data.startsWith("1A")) {
            Log.d(TAG, " 天气。。。。");
            mIDataCallback.onResult(null, true, 88);
        } else if (data.startsWith("2A")) {
            Log.d(TAG, " 表盘。。。。");
            // Byte 2 is the active watch face id, stored for the transfer logic and reported as
            // hex with code 117.
            WatchCenterUtil.currentWatchId = DigitalTrans.hexToInt(data.substring(4, 6));
            mIDataCallback.onResult(data.substring(4, 6), true, 117);
        } else if (data.startsWith("2101")) {
            // Goals are three-byte little-endian values: "102700" gives 0x002710 = 10000 steps;
            // the distance goal is divided by 1000.
            int stepGoal = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(data.substring(4, 10)));
            int calGoal = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(data.substring(10, 16)));
            int distanceGoal = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(data.substring(16, 22))) / 1000;
            AppArgs.getInstance(HardSdk.getInstance().getContext()).getStepGoal();
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setStepGoal(stepGoal);
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setCaloriesGoal(calGoal);
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setDistanceGoal(distanceGoal);
            mIDataCallback.onResult(data.substring(4, 6), true, 300);
        } else if (data.startsWith("1601")) {
            mIDataCallback.onResult(data.substring(4, 6), true, 301);
        } else if (data.startsWith("26")) {
            mIDataCallback.onResult(data.substring(2, data.length() - 2), true, 303);
        } else if (data.startsWith("1F01")) {
            mIDataCallback.onResult(data.substring(4, 6), true, 302);
        } else if (data.startsWith("1901")) {
            // Byte 3 equal to 01 sets the weather-unit flag; any other value clears it.
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setWeatherUnit("01".equals(data.substring(6, 8)));
            mIDataCallback.onResult(data.substring(4, 6), true, 305);
        } else if (data.startsWith("0501")) {
            mIDataCallback.onResult(data.substring(4, 8), true, 306);
        } else if (data.startsWith("0601")) {
            mIDataCallback.onResult(data.substring(4, 14), true, 313);
        } else if (data.startsWith("77")) {
            mIDataCallback.onResult(null, true, 307);
        } else if (data.startsWith("24")) {
            mIDataCallback.onResult(data.substring(2, data.length() - 2), true, 309);
        } else if (data.startsWith("A4")) {
            mIDataCallback.onResult(data.substring(2, data.length() - 2), true, 309);
        } else if (data.startsWith("28")) {
            mIDataCallback.onResult(data.substring(2, data.length() - 2), true, 310);
        } else if (data.startsWith("A8")) {
            mIDataCallback.onResult(data.substring(2, data.length() - 2), true, 310);
        } else if (data.startsWith("59")) {
            mIDataCallback.onResult(data.substring(2, 20), true, 315);
        } else if (data.startsWith("5A")) {
            mIDataCallback.onResult(data.substring(2, 20), true, 318);
        } else if (data.startsWith("5C")) {
            mIDataCallback.onResult(data.substring(2, 18), true, 316);
        } else if (data.startsWith("5D")) {
        } else if (data.startsWith("61")) {
            mIDataCallback.onResult(data.substring(2), true, 304);
        } else if (data.startsWith("5E")) {
            mIDataCallback.onResult(data.substring(2, 10), true, 321);
        } else if (data.startsWith("DE")) {
        } else if (data.startsWith("5F")) {
            mIDataCallback.onResult(data.substring(2, 10), true, 319);
        } else if (data.startsWith("50")) {
            mIDataCallback.onResult(null, true, 333);
        } else if (data.startsWith("A1EE")) {
            // This frame is passed whole with a false flag and returns at once.
            mIDataCallback.onResult(data, false, 300);
            return;
        } else if (data.startsWith("91")) {
            mIDataCallback.onResult(data.substring(2), true, 334);
            return;
        } else if (data.startsWith("90")) {
            mIDataCallback.onResult(data.substring(2), true, 335);
        } else if (data.startsWith("D1")) {
            // Glasses daily totals use the same two-frame framing as the 07 step reply and report
            // code 600.
            if (data.substring(2, 4).equals("00")) {
                stepData = data.substring(2, 30);
            } else if (data.substring(2, 4).equals("01")) {
                stepData = stepData + data.substring(2, 30);
                dealWithGlassData(stepData);
                mIDataCallback.onResult(0, true, 600);
            }
        } else if (data.startsWith("D3")) {
            // Glasses detail uses the same F0 count framing as the 43 reply and reports code 601
            // once parsed.
            if (data.substring(2, 4).equals("FF") && data.substring(4, 6).equals("00")) {
                stepData = "";
                totalDetailReplayIndex = 0;
                mIDataCallback.onResult(null, true, 601);
            } else if (data.substring(2, 4).equals("F0")) {
                int index = DigitalTrans.hexToInt(data.substring(4, 6));
                totalDetailReplayIndex = index;
                stepData = "";
                currentIndex = 0;
            } else {
                if (currentIndex != totalDetailReplayIndex - 1) {
                    stepData = stepData + data.substring(2, 30);
                    currentIndex++;
                } else {
                    stepData = stepData + data.substring(2, 30);
                    dealDetailGlassInfo(stepData);
                    mIDataCallback.onResult(null, true, 601);
                }
            }
        }

    }

    /**
     * The first four bytes are the day in little-endian seconds, shifted by the timezone offset;
     * after them each byte is one heart rate for a 5-minute slot from midnight, so slot 12 is
     * 01:00.
     */
    private void dealDetailHeartInfo(String data) {
        String heartData = data.substring(8, data.length());  //把时间戳去掉
        int length = heartData.length() / 2;
        List<HeartRateModel> heartRateModelList = new ArrayList<>();
        List<BloodPressure> bloodPressureList = new ArrayList<>();
        List<BloodOxygen> bloodOxygenList = new ArrayList<>();
        String day = TimeUtil.formatDate((DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(data.substring(0, 8)))
                - TimeUtil.getTimezoneOffsetSeconds()) * 1000L);
        Log.d(TAG, " 时间戳：" + data.substring(0, 8) + " timeStap: " + day);
        int currentHeight = Utils.getCmHeight(HardSdk.getInstance().getContext());
        int currentWeight = Utils.getKgWeight(HardSdk.getInstance().getContext());
        // Age is the current year minus the year part of the stored birth date, using the default
        // date when none is stored.
        int currentAge = Integer.valueOf(AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("birth", "1995-02-01").split("-")[0]);
        Calendar mCalendar = Calendar.getInstance();
        int mYear = mCalendar.get(Calendar.YEAR);
        currentAge = mYear - currentAge;
        boolean isSPO2Support = FunctionUiUtils.isSupportBloodOxygen(HardSdk.getInstance().getContext(), AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
        boolean isBP = FunctionUiUtils.isSupportBloodPressure(HardSdk.getInstance().getContext(), AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
        boolean isFemale = false;
        // Any stored sex other than the default value counts as female for the estimates.
        if (!AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("sex", "男").equals("男")) {
            isFemale = true;
        }
        int heartRate;
        for (int i = 0; i < length; i++) {
            heartRate = DigitalTrans.hexToInt(heartData.substring(i * 2, (i + 1) * 2));
            if (heartRate >= 40 && heartRate <= 220) {
                long date = 0;
                String heartDate = TimeUtil.minutesToDateTime(day, i * 5);
                try {
                    date = TimeUtil.parseDateTimeMillis(heartDate);
                    // The first in-range slot later than now ends the loop, so placeholder values
                    // for the rest of today are not stored.
                    if (date > System.currentTimeMillis()) {
                        break;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                HeartRateModel heartRateModel = new HeartRateModel();
                heartRateModel.currentRate = heartRate;
                heartRateModel.testMomentTime = heartDate;
                heartRateModel.account = HardSdk.getInstance().getAccount();
                heartRateModel.currentRate = heartRate;
                heartRateModelList.add(heartRateModel);
                // Blood pressure and oxygen are estimated from each kept heart rate with the
                // user's height, weight, sex and age, and stored only when the device type
                // supports them.
                HeartRateAdditional mHeartRateAdditional = new HeartRateAdditional(date / 1000,
                        heartRate, currentHeight, currentWeight, isFemale ? 1 : 0, currentAge);
                if (isBP) {
                    BloodPressure bloodPressure = new BloodPressure();
                    bloodPressure.systolicPressure = mHeartRateAdditional.getSystolicPressure();
                    bloodPressure.diastolicPressure = mHeartRateAdditional.getDiastolicPressure();
                    bloodPressure.testMomentTime = heartDate;
                    bloodPressure.account = HardSdk.getInstance().getAccount();
                    bloodPressureList.add(bloodPressure);
                }
                if (isSPO2Support) {
                    BloodOxygen bloodOxygen = new BloodOxygen();
                    bloodOxygen.oxygen = mHeartRateAdditional.getBloodOxygen();
                    bloodOxygen.testMomentTime = heartDate;
                    bloodOxygen.account = HardSdk.getInstance().getAccount();
                    bloodOxygenList.add(bloodOxygen);
                }
            }
        }

        SqlHelper.getInstance().saveHeartRateList(heartRateModelList);
        SqlHelper.getInstance().saveOxygenList(bloodOxygenList);
        SqlHelper.getInstance().saveBloodPressureList(bloodPressureList);
    }

    /**
     * Two 14-byte halves: the first holds a day offset, steps (bytes 5–7) and calories (bytes
     * 11–13); the second holds distance, sport minutes and sleep minutes; all are read big-endian.
     */
    private void dealWithStepData(String data) {
        try {
            String tmp = data.substring(4, 10);
            if (tmp.equals("000000")) {
                return;
            }
            // The day offset is parsed as decimal digits, so "10" means ten days back, not
            // sixteen.
            int decates = Integer.valueOf(data.substring(2, 4));
            Log.i(TAG, " dealWithStepData: " + data + " dex: " + decates + " getCurrentDate: " + TimeUtil.getTodayDate());
            String date = TimeUtil.minusDays(TimeUtil.getTodayDate(), decates);
            int lenItem = data.length() / 28;
            String day_1 = data.substring(0, 28);
            int step_1 = DigitalTrans.hexToInt(day_1.substring(10, 16));
            int calo_1 = DigitalTrans.hexToInt(day_1.substring(22, 28));
            // A past day with zero steps and calories is skipped; today still notifies the
            // listener with zeros and is saved.
            if (step_1 == 0 && calo_1 == 0) {
                if (!date.equals(TimeUtil.getTodayDate())) {
                    return;
                }
                mIStepListener.onStepChange(step_1, 0, calo_1 / 1000);
            }

            String day_2 = data.substring(28, 56);
            Log.d(TAG, " 距离：" + day_2.substring(10, 16));
            // Distance is divided by 1000 as a float: 2500 gives 2.5.
            float dis_1 = DigitalTrans.hexToInt(day_2.substring(10, 16)) / 1000f;
            int sportTime = DigitalTrans.hexToInt(day_2.substring(16, 20));
            int sleepDuration = DigitalTrans.hexToInt(day_2.substring(20, 24));
            Log.d(TAG, "运动 日期date: " + date + " step: " + step_1 + " calo: " + calo_1 + " dis: " + dis_1 + " sportTime:" + sportTime + " 睡眠时间：" + sleepDuration);
            WriteStreamAppend.method1(TAG, " 运动 日期date: " + date + " step: " + step_1 + " calo: " + calo_1 + " dis: " + dis_1 + " sportTime:" + sportTime + " 睡眠时间：" + sleepDuration);
            StepInfos stepInfos = SqlHelper.getInstance().getStepInfo(HardSdk.getInstance().getAccount(), date);
            stepInfos.setAccount(HardSdk.getInstance().getAccount());
            stepInfos.setDates(date);
            stepInfos.setStep(step_1);
            stepInfos.sportDuration = sportTime;
            stepInfos.setDistance(dis_1);
            stepInfos.setCalories(calo_1 / 1000);
            stepInfos.setUpLoad(0);
            SqlHelper.getInstance().saveStepInfo(stepInfos);
            if (date.equals(TimeUtil.getTodayDate())) {
                mIStepListener.onStepChange(step_1, dis_1, calo_1 / 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two-half layout as the step reply: nearby and low-head counts from the first half,
     * low-light from the second; only today's record is reported, with code 602.
     */
    private void dealWithGlassData(String data) {
        String tmp = data.substring(4, 10);
        if (tmp.equals("000000")) {
            return;
        }
        int decates = Integer.valueOf(data.substring(2, 4));
        Log.i(TAG, " dealWithStepData: " + data + " dex: " + decates + " getCurrentDate: " + TimeUtil.getTodayDate());
        String date = TimeUtil.minusDays(TimeUtil.getTodayDate(), decates);
        int lenItem = data.length() / 28;
        String day_1 = data.substring(0, 28);
        int nearby = DigitalTrans.hexToInt(day_1.substring(10, 16));
        int lowhead = DigitalTrans.hexToInt(day_1.substring(22, 28));
        if (nearby == 0 && lowhead == 0) {
            if (!date.equals(TimeUtil.getTodayDate())) {
                return;
            }
        }

        String day_2 = data.substring(28, 56);
        Log.d(TAG, " 距离：" + day_2.substring(10, 16));
        int lowlight = DigitalTrans.hexToInt(day_2.substring(10, 16));
        Log.d(TAG, "眼镜 日期date: " + date + " nearby: " + nearby + " lowHead: " + lowhead + " lowlight: " + lowlight);
        WriteStreamAppend.method1(TAG, "眼镜 日期date: " + date + " nearby: " + nearby + " lowHead: " + lowhead + " lowlight: " + lowlight);
        GlassEntity stepInfos = SqlHelper.getInstance().getGlassByDate(HardSdk.getInstance().getAccount(), date);
        stepInfos.setAccount(HardSdk.getInstance().getAccount());
        stepInfos.setDate(date);
        stepInfos.setLowhead(lowhead);
        stepInfos.setLowlight(lowlight);
        stepInfos.setNearby(nearby);
        stepInfos.setIsUpLoad(0);
        SqlHelper.getInstance().saveGlass(stepInfos);
        WriteStreamAppend.method1(TAG, " 眼镜 stepInfos: " + new Gson().toJson(stepInfos));
        LogUtil.d(TAG, " 眼镜 stepInfos: " + new Gson().toJson(stepInfos));
        if (date.equals(TimeUtil.getTodayDate())) {
            mIDataCallback.onResult(stepInfos, true, 602);
        }
    }

    /**
     * Each gathered frame is a three-byte day, read digit for digit as year, month and day after
     * "20", followed by an 11-byte record; the day is taken from the first frame.
     */
    private void dealDetailStepInfo(String data) {
        String tmp = data.substring(0, 6);
        String date = "20" + tmp.substring(0, 2) + "-" + tmp.substring(2, 4) + "-" + tmp.substring(4, 6);
        StepInfos stepInfos = SqlHelper.getInstance().getStepInfo(HardSdk.getInstance().getAccount(), date);
        int lenItem = data.length() / 28;
        Map<Integer, Integer> tmpHourMap = new LinkedHashMap<>();
        int hourSteps = 0;
        int stepTotal = 0;
        for (int i = 0; i < lenItem; i++) {
            String day = data.substring(6 + i * 28, 28 + i * 28);
            int index = DigitalTrans.hexToInt(day.substring(0, 2));
            int secondIndex = DigitalTrans.hexToInt(day.substring(2, 4));
            int step = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(day.substring(10, 14)));
            Log.d(TAG, "index: " + index + " end:" + secondIndex + " 步数：" + step + " shuju:" + day.substring(10, 14));
            // Byte 0 counts quarter hours, turned into the minute the hour starts: 37 / 4 = 9, so
            // 540.
            index = index / 4 * 60;
            // Hourly sums assume records of one hour are adjacent; a new hour restarts hourSteps.
            if (tmpHourMap.containsKey(index)) {
                hourSteps = hourSteps + step;
            } else {
                hourSteps = step;
            }
            tmpHourMap.put(index, hourSteps);
            stepTotal += step;
        }
        Gson gson = new Gson();
        stepInfos.setAccount(HardSdk.getInstance().getAccount());
        stepInfos.setDates(date);
        stepInfos.setStep(stepTotal);
        stepInfos.setStepOneHourInfo(tmpHourMap);
        SqlHelper.getInstance().saveStepInfo(stepInfos);
        Log.d(TAG, "stepHourMap: " + gson.toJson(stepInfos));
    }

    /**
     * Same frame layout as dealDetailStepInfo with three little-endian counters per record; day
     * totals sum all records while each hour map keeps a running sum.
     */
    private void dealDetailGlassInfo(String data) {
        String tmp = data.substring(0, 6);
        String date = "20" + tmp.substring(0, 2) + "-" + tmp.substring(2, 4) + "-" + tmp.substring(4, 6);
        GlassEntity stepInfos = SqlHelper.getInstance().getGlassByDate(HardSdk.getInstance().getAccount(), date);
        int lenItem = data.length() / 28;
        int nearby = 0;
        int lowlight = 0;
        int lowhead = 0;
        Map<Integer, Integer> tmpHourMap1 = new LinkedHashMap<>();
        Map<Integer, Integer> tmpHourMap2 = new LinkedHashMap<>();
        Map<Integer, Integer> tmpHourMap3 = new LinkedHashMap<>();
        int prevNearby = 0;
        int prevLowhead = 0;
        int prevLowlight = 0;
        for (int i = 0; i < lenItem; i++) {
            String day = data.substring(6 + i * 28, 28 + i * 28);
            int index = DigitalTrans.hexToInt(day.substring(0, 2));
            DigitalTrans.hexToInt(day.substring(2, 4));
            int nearby1 = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(day.substring(6, 10)));
            int lowhead1 = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(day.substring(10, 14)));
            int lowlight1 = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(day.substring(14, 18)));
            Log.d(TAG, "index: " + index + " end:" + prevNearby + " nearby：" + prevNearby + " lowhead:" + prevLowhead + " lowlight: " + prevLowlight + " data: " + day);
            nearby = nearby + nearby1;
            lowhead = lowhead + lowhead1;
            lowlight = lowlight + lowlight1;
            index = index / 4 * 60;
            // The prev values hold the running sums from the previous record, so adding them keeps
            // a total inside an hour; as in the step detail, this needs records of one hour to be
            // adjacent.
            if (tmpHourMap1.containsKey(index)) {
                nearby1 = prevNearby + nearby1;
                lowhead1 = prevLowhead + lowhead1;
                lowlight1 = prevLowlight + lowlight1;
            }
            tmpHourMap1.put(index, nearby1);
            tmpHourMap2.put(index, lowlight1);
            tmpHourMap3.put(index, lowhead1);
            prevNearby = nearby1;
            prevLowhead = lowhead1;
            prevLowlight = lowlight1;
        }
        Gson gson = new Gson();
        stepInfos.setAccount(HardSdk.getInstance().getAccount());
        stepInfos.setDate(date);
        stepInfos.setNearby(nearby);
        stepInfos.setLowlight(lowlight);
        stepInfos.setLowhead(lowhead);
        stepInfos.setLowheadDetail(tmpHourMap3);
        stepInfos.setLowlightDetail(tmpHourMap2);
        stepInfos.setNearbyDetail(tmpHourMap1);
        SqlHelper.getInstance().saveGlass(stepInfos);
        Log.d(TAG, "stepHourMap: " + gson.toJson(stepInfos));
        WriteStreamAppend.method1(TAG, "眼镜 详情: " + gson.toJson(stepInfos));
    }

    /**
     * Yesterday's stored raw frames are put in front of today's so a night that began before
     * midnight can be rebuilt; today's raw frames are then stored for the next day's merge.
     */
    private void dealDetailSleepInfo(String data) {
        String tmp = data.substring(0, 6);
        String date = "20" + tmp.substring(0, 2) + "-" + tmp.substring(2, 4) + "-" + tmp.substring(4, 6);
        String otherInfo = SqlHelper.getOdmSleepData(TimeUtil.minusDays(date, 1));
        Log.d(TAG, "新睡眠数据日期：" + date + " 数据：" + data);
        Log.d(TAG, "昨日数据：" + TimeUtil.minusDays(date, 1) + " 数据：" + otherInfo);
        if (TimeUtil.getTodayDate().equals(date)) {
            MySharedPf.getInstance(HardSdk.getInstance().getContext()).setTimeSleepGap(TimeUtil.getTodayDate());
        }
        List<Integer> timePointArray = new ArrayList<>();
        List<Integer> sleepStatusArray = new ArrayList<>();
        List<Integer> duraionTimeArray = new ArrayList<>();
        String dataTran = otherInfo + data;
        int sleepNum = dataTran.length() / 28;
        Log.d(TAG, "合并后：" + dataTran);
        WriteStreamAppend.method1(TAG, "合并睡眠" + dataTran);
        SqlHelper.saveOdmSleep(date, data);
        // 从后往前找本次睡眠的入睡记录
        int startIndex = sleepNum - 1;
        while (true) {
            if (startIndex < 0) {
                startIndex = 0;
                break;
            }
            // Record fields after the three-byte day: byte 0 quarter-hour index, byte 3 type (1
            // sleep start, 2 end), byte 4 duration in minutes, byte 5 quality.
            String itemData = dataTran.substring(startIndex * 28 + 6, startIndex * 28 + 28);
            int index = DigitalTrans.hexToInt(itemData.substring(0, 2));
            // A sleep start counts only after 18:00 (index above 72) or before 06:00 (below 24); a
            // start found on an earlier day before index 72 ends parsing without saving.
            if (DigitalTrans.hexToInt(itemData.substring(6, 8)) == 0x01 && (index > 72 || index < 24)) {
                String itemDay = dataTran.substring(startIndex * 28, startIndex * 28 + 6);
                String itemDate = "20" + itemDay.substring(0, 2) + "-" + itemDay.substring(2, 4) + "-" + itemDay.substring(4, 6);
                if (!itemDate.equals(date) || index <= 72) {
                    if (!itemDate.equals(date) && index < 72) {  //前一天的睡眠
                        Log.d(TAG, " 当天 睡眠日期：" + date + " yyMMdd_Y: " + itemDay + " 此为前一天的睡眠，结束");
                        return;
                    }
                    break;
                }
            }
            startIndex--;
        }
        int awake = 0;
        int deep = 0;
        boolean isStart = false;
        boolean isEnd = false;
        for (int i1 = startIndex; i1 < sleepNum; i1++) {
            String itemData = dataTran.substring(i1 * 28 + 6, i1 * 28 + 28);
            int index = DigitalTrans.hexToInt(itemData.substring(0, 2));
            int sleepTypeEnd = DigitalTrans.hexToInt(itemData.substring(2, 4));
            int sleepType = DigitalTrans.hexToInt(itemData.substring(6, 8));
            int duraionTime = DigitalTrans.hexToInt(itemData.substring(8, 10));
            int sleepQuality = DigitalTrans.hexToInt(itemData.substring(10, 12));
            int hour = index / 4;
            int min = index % 4 * 15;
            int startMinute = hour * 60 + min;
            int endIndex = startMinute + duraionTime;
            int endMin = min + duraionTime;
            Log.d(TAG, "DEF:" + itemData.substring(0, 6) + " index: " + index + " end:" + sleepTypeEnd + " 睡眠类型：" + sleepType + " sleepTime:" + duraionTime + " 睡眠质量：" + sleepQuality + " 结束时刻：" + hour + " 时 :" + endMin + " 分");
            if (sleepType == 1 && (index > 72 || index < 24)) {  //入睡
                // This date comes from the first merged frame, so it is today's only when no data
                // from yesterday was stored.
                String hexTmp = dataTran.substring(0, 6);
                String sleepDate = "20" + hexTmp.substring(0, 2) + "-" + hexTmp.substring(2, 4) + "-" + hexTmp.substring(4, 6);
                Log.d(TAG, " 睡眠日期：" + sleepDate + " yyMMdd_Y: " + hexTmp);
                if (sleepDate.equals(date) && index > 72) {
                    return;
                }
                // A start record's end point is its quarter hour plus 15 minutes, regardless of
                // its duration byte.
                endIndex = startMinute + 15;
                Log.d(TAG, "开始睡眠: " + hour + " 时 :" + (min + (15 - duraionTime)) + " 分 endPoint:" + endIndex);
                timePointArray = new ArrayList<>();
                sleepStatusArray = new ArrayList<>();
                duraionTimeArray = new ArrayList<>();
                isStart = true;
            } else if (sleepType == 2) {
                Log.d(TAG, "结束睡眠" + hour + " 时 :" + endMin + " 分");
                WriteStreamAppend.method1(TAG, "结束睡眠" + hour + " 时 :" + endMin + " 分");
                if (isStart) {
                    isEnd = true;
                }
            }
            if (isStart) {
                duraionTimeArray.add(duraionTime);
                // End points are minutes of the day mod 1440, so a record ending at 24:15 is
                // stored as 15.
                timePointArray.add(endIndex % 1440);
                // Quality above 127 counts as awake, 51–127 as light, 50 or below as deep; awake
                // and deep minutes are summed here, light is derived later.
                if (sleepQuality > 127) {//清醒
                    sleepStatusArray.add(2);
                    awake = awake + duraionTime;
                } else if (sleepQuality > 50) {//浅睡
                    sleepStatusArray.add(1);
                } else {//深睡
                    deep = deep + duraionTime;
                    sleepStatusArray.add(0);
                }
            }
            if (sleepType == 2) {
                isStart = false;
            }
            // Parsing stops after the first end record that follows a start.
            if (isEnd) {
                break;
            }
        }
        WriteStreamAppend.method1(TAG, "timePointArray:" + new Gson().toJson(timePointArray + " dura:" + new Gson().toJson(duraionTimeArray)) + " ");
        if (timePointArray.size() == 0) return;
        // Total runs from the first record's start to the last record's end: end 1380 with
        // duration 15 and last end 420 give 420 - 1365 = -945, plus 1440 = 495 minutes.
        int totalTime = timePointArray.get(timePointArray.size() - 1) - (timePointArray.get(0) - duraionTimeArray.get(0));
        if (totalTime < 0) totalTime += 1440;
        int lightTime = totalTime - deep - awake;
        correctSleepArray(date, sleepStatusArray, duraionTimeArray, timePointArray, totalTime, lightTime, deep);
    }

    /**
     * Merges adjacent records of the same state and saves one SleepModel when totalTime is
     * positive.
     */
    void correctSleepArray(String date, List<Integer> sleepStatusArray, List<Integer> duraionTimeArray,
                           List<Integer> timePointArray, int totalTime, int lightTime, int deep) {
        List<Integer> realSleepType = new ArrayList<>();
        List<Integer> realDurationTime = new ArrayList<>();
        List<Integer> realMomentTime = new ArrayList<>();

        // 合并相邻的相同睡眠状态
        int size = sleepStatusArray.size();
        for (int i = 0; i < size; ) {
            int count = 0;
            int newTime = duraionTimeArray.get(i);
            int sleep = sleepStatusArray.get(i);
            for (int j = i + 1; j < sleepStatusArray.size() && sleep == sleepStatusArray.get(j); j++) {
                newTime = newTime + duraionTimeArray.get(j);
                ++count;
            }
            realSleepType.add(sleep);
            realDurationTime.add(newTime);

            // The merged moment is the end of the run's last record: states [1,1,0], durations
            // [15,15,30] and ends [100,115,145] give [1,0], [30,30] and [115,145].
            int prevTime = (timePointArray.get(i) + newTime - duraionTimeArray.get(i)) % 1440;

            realMomentTime.add(prevTime);
            i = i + count + 1;
        }

        int[] sleepStatus = new int[realSleepType.size()];
        int[] durationTime = new int[realSleepType.size()];
        int[] momentTime = new int[realSleepType.size()];

        for (int i = 0; i < realSleepType.size(); i++) {
            sleepStatus[i] = realSleepType.get(i);
            durationTime[i] = realDurationTime.get(i);
            momentTime[i] = realMomentTime.get(i);
        }

        if (totalTime > 0) {
            List<SleepModel> list = new ArrayList<>();
            SleepModel sleepModel = new SleepModel();
            sleepModel.account = HardSdk.getInstance().getAccount();
            sleepModel.duraionTimeArray = durationTime;
            sleepModel.sleepStatusArray = sleepStatus;
            sleepModel.timePointArray = momentTime;
            sleepModel.deepTime = deep;
            sleepModel.lightTime = lightTime;
            sleepModel.totalTime = totalTime;
            // Awake time is whatever the total leaves after deep and light, so it equals the awake
            // minutes that dealDetailSleepInfo passed in.
            sleepModel.soberTime = totalTime - deep - lightTime;
            sleepModel.date = date;
            list.add(sleepModel);
            SqlHelper.getInstance().saveSleepList(list);
            Log.d(TAG, " 睡眠：" + new Gson().toJson(sleepModel));
        }
    }

    public void setHeartRateListener(IHeartRateListener listener) {
        mIHeartRateListener = listener;
    }

    public void setBloodPressureListener(IBloodPressureListener listener) {
        mIBloodPressureListener = listener;
    }

    public void setStepListener(IStepListener listener) {
        mIStepListener = listener;
    }

    public void setSleepListener(ISleepListener listener) {
        mISleepListener = listener;
    }

    /**
     * The result callback must be set before any frame arrives, since every parser calls it
     * without a null check.
     */
    public void setDataCallback(IDataCallback iDataCallback) {
        mIDataCallback = iDataCallback;
    }

    /**
     * The given object becomes the receiver of upgrade acks and of the files to write to the
     * watch.
     */
    public void setDataReceiveCallBack(WriteCommand mDataReceiveCallBack) {
        this.mDataReceiveCallBack = mDataReceiveCallBack;
    }

    void getIdByString(int type, String msg) {

    }


}
