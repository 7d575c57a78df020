/*
 * Turns app requests into hex command frames for a BLE band and writes them through
 * BluetoothLeService. It also drives two multi-step transfers over the odm2 characteristic: a
 * firmware upgrade and a picture or language-file transfer. The constructor registers the instance
 * with DataProcessing, so the band's replies come back through the IDataReceiveCallBack methods,
 * and each reply picks the next frame to send. Both transfers share the firmWare buffer and the
 * currentSerial counter, so starting one overwrites the data the other reads. Progress and end
 * states reach the caller through the IFirmProgressCallback given to setIFrimProgressCallback.
 */
package com.mivoto.cpluse.ProductList.odm;

import com.mivoto.cpluse.http.HttpImpl;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.mivoto.cpluse.ProductList.BluetoothLeService;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.ModelConfig;
import com.mivoto.cpluse.ProductNeed.Jinterface.IDataReceiveCallBack;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.CompressUtils;
import com.mivoto.cpluse.ProductList.utils.DigitalTrans;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.Firebase;
import com.mivoto.cpluse.utils.HttpDownloader;
import com.mivoto.cpluse.utils.NetUtils;
import com.mivoto.cpluse.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class WriteCommand implements IDataReceiveCallBack {

    final String TAG = WriteCommand.class.getSimpleName();
    private final BluetoothLeService bluetoothLeService;

    /**
     * Receives firmware percentages from sendFirmSerial and picture states from the download and
     * verify paths. It is never null-checked here, so it must be set before either transfer
     * starts.
     */
    IFirmProgressCallback firmProgressCallback;

    public void setIFrimProgressCallback(IFirmProgressCallback firmProgressCallback) {
        this.firmProgressCallback = firmProgressCallback;
    }

    public void command2() {
    }

    public void command1() {
        // getCommand1Char returns a fresh array, so this writes 20 zero bytes.
        byte[] tmp = getCommand1Char();
        bluetoothLeService.writeData(tmp);
    }

    public void getRealtimeData() {
        // A fixed 7-byte frame written directly, without the 20-byte splitting that sendHexString
        // does.
        bluetoothLeService.writeData(DigitalTrans.hexToBytes("68060100006F16"));
    }

    public void setTakePhoto(String action) {
    }

    public void correctTime() {
    }

    //实时测试心率：每秒重新投递自身
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reposting this same Runnable keeps it firing once a second until
            // sendRateTestCommand(3) removes it.
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * 开始或结束心率测试定时任务
     *
     * @param status 点击开始测试 传 2 结束测试 传3
     */
    public void sendRateTestCommand(int status) {
        // Only 2 and 3 act, and any other status is ignored. Calling with 2 twice queues the
        // runnable twice; removeCallbacks at 3 clears every pending copy.
        if (status == 2) {

            // 发送消息
            mHandler.postDelayed(runnable, 1000);
        } else if (status == 3) {
            mHandler.removeCallbacks(runnable);
        }
    }

    public void sendOffHookCommand() {
        String command = "03";
        String data = "00 00 00 00 00 00 00 00 00 00 00 00 00 00";
        // Spaces are stripped so the payload is 14 zero bytes as 28 hex digits. getZnsbCommand
        // wraps it with code 03, and sendHexString splits the result into 20-byte writes.
        sendHexString(DigitalTrans.getZnsbCommand(command, data.replaceAll(" ", "")));
    }

    //信息提醒
    public void notifyMessage(int type, String message) {
        try {
            Log.d(TAG, "key: " + type + " 内容：" + message);
            // A null or empty message sends nothing.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            String tempData = DigitalTrans.bytes2Hex(message.getBytes("utf-8"));
            // The byte count is capped at 252 and split into 11-byte frames, with count one more
            // than the number of whole 11-byte blocks: a 15-byte message gives dataLen 15, len 1
            // and count 2.
            int dataLen = (tempData.length() / 2 > 252 ? 252 : (tempData.length() / 2));
            int len = dataLen / 11;
            int count = len + 1;
            for (int i = 1; i <= count; i++) {
                String tempChildSend;
                // Each frame takes the next 22 hex digits. The last frame takes what remains,
                // padded with 00 up to 11 bytes, so the 15-byte example sends bytes 0–10, then
                // bytes 11–14 plus seven zero bytes.
                if (tempData.length() > i * 22) {
                    tempChildSend = tempData.substring((i - 1) * 22, i * 22);
                } else {
                    tempChildSend = tempData.substring((i - 1) * 22, tempData.length());
                    while (tempChildSend.length() < 22) {
                        tempChildSend = tempChildSend + "00";
                    }
                }
                // The frame body is the type, the total frame count and the 1-based frame index,
                // each through intToHex, followed by the 11 data bytes. appendCheckByte then
                // combines it with the 72 code.
                String s = DigitalTrans.intToHex(type) + DigitalTrans.intToHex(count) + DigitalTrans.intToHex(i) + tempChildSend;
                String command = DigitalTrans.appendCheckByte("72", s);
                bluetoothLeService.writeData(DigitalTrans.hexToBytes(command));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //设置来电提醒
    public void sendCallInfo(String phoneNumber, String name) {
        // The caller's name is preferred; the number is sent only when the name is null or empty,
        // and both go as message type 0.
        if (TextUtils.isEmpty(name)) {
            notifyMessage(0, phoneNumber);
        } else {
            notifyMessage(0, name);
        }
    }

    //设置静坐提醒
    public void setLongSitRemind(int open, int breakTime, int startTime, int endTime, int week) {
        System.out.println("startTime: " + startTime);
        System.out.println("endTime: " + endTime);
        // Shifting left and taking the remainder by 127 rotates the 7 week bits left by one: week
        // 1 gives 2, and week 65 (bits 6 and 0) gives 130 % 127 = 3.
        int wt = (week << 1) % 127;
        // Start and end times are minutes since midnight, so 570 gives hour 9 and minute 30.
        int h1 = startTime / 60;
        int m1 = startTime % 60;
        int h2 = endTime / 60;
        int m2 = endTime % 60;

        String binaryHexResult;
        // All seven days is handled apart because 127 << 1 = 254 leaves remainder 0, which would
        // clear every day.
        if (week == 127) {
            binaryHexResult = "7f";
        } else {
            // decimal2binary gives 7 binary digits, and a leading 0 makes the 8 bits of one hex
            // byte.
            String binary = DigitalTrans.decimal2binary(wt, 7);
            System.out.println("wk:" + binary);
            binaryHexResult = DigitalTrans.binaryString2hexString("0" + binary);
        }
        String result = TimeUtil.padTwoDigits(h1) + TimeUtil.padTwoDigits(m1) + TimeUtil.padTwoDigits(h2) + TimeUtil.padTwoDigits(m2);
        // When open is not 1, the week byte is 00 in place of the day mask.
        if (open == 1) {
            result = result + binaryHexResult;
        } else {
            result = result + "00";
        }
        // breakTime becomes one hex byte followed by eight zero bytes. appendCheckByte combines
        // the body with the 25 code, and sendHexString splits it into 20-byte writes.
        result = result + DigitalTrans.intToHex(breakTime) + "0000000000000000";
        result = DigitalTrans.appendCheckByte("25", result);
        sendHexString(result);
    }

    public void openFuncRemind(int type, boolean openRemind) {
    }

    public void setUnLostRemind(boolean openUnLostRemind) {

    }

    public void setPhoneType(int phoneType) {

    }

    /**
     * Registers this instance with the DataProcessing singleton, so band replies reach
     * onReceiveBackPackage and the picture callbacks.
     */
    public WriteCommand(BluetoothLeService bluetoothLeService) {
        this.bluetoothLeService = bluetoothLeService;
        //设置数据接收监听
        DataProcessing.getInstance().setDataReceiveCallBack(this);
    }

    Handler mHandler = new Handler() {

    };

    public void findBand(int vibratorNums) {
        sendHexString(DigitalTrans.appendCheckByte("50", "55aa000000000000000000000000"));
    }

    int findNum = 0;

    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message message) {
            super.dispatchMessage(message);
            if (message.what == 1) {
                notifyMessage(0, "");
            }
        }
    };

    public void asyncAllData(String path) {
    }

    public void deleteDevicesAllData() {
        // The 16-byte frame is 32 hex digits, under the 40-digit limit, so sendHexString writes it
        // in one piece.
        String hexString = "FF6666000000000000000000000000CB";
        sendHexString(hexString);
    }

    public void setAlarmClock(int alarmIndex, byte weekDays, int hour, int minute, boolean open, String strTimeNote, String repeat) {

    }

    private byte[] getCommand1Char() {
        return new byte[20];
    }

    /**
     * Writes the frame in 20-byte pieces (40 hex digits). A 64-digit string goes as 20 bytes then
     * 12 bytes, and a string of 40 or fewer digits goes in a single write.
     */
    public void sendHexString(String hexString) {
        while (hexString.length() > 40) {
            String tmp = hexString.substring(0, 40);
            bluetoothLeService.writeData(DigitalTrans.hexToBytes(tmp));
            hexString = hexString.substring(40, hexString.length());
        }
        bluetoothLeService.writeData(DigitalTrans.hexToBytes(hexString));
    }

    /**
     * Same splitting as sendHexString, but every piece goes to the odm2 characteristic through
     * writOdm2Characteristic.
     */
    public void sendOdm2HexString(String hexString) {
        while (hexString.length() > 40) {
            String tmp = hexString.substring(0, 40);
            writOdm2Characteristic(DigitalTrans.hexToBytes(tmp));
            hexString = hexString.substring(40, hexString.length());
        }
        writOdm2Characteristic(DigitalTrans.hexToBytes(hexString));
    }

    public void sendOdm2HexStringNoquene(String hexString) {
        while (hexString.length() > 40) {
            String tmp = hexString.substring(0, 40);
            writOdm2CharacteristicNoQuene(DigitalTrans.hexToBytes(tmp));
            hexString = hexString.substring(40, hexString.length());
        }
        writOdm2Characteristic(DigitalTrans.hexToBytes(hexString));
    }

    /**
     * Uses the odm2 service and characteristic from ModelConfig and passes true as the last
     * enqueueWrite flag; writOdm2CharacteristicNoQuene differs only by passing false.
     */
    public void writOdm2Characteristic(byte[] value) {
        bluetoothLeService.enqueueWrite(value, ModelConfig.getInstance().odm2ServiceUuid, ModelConfig.getInstance().odm2CharacteristicUuid, true);
    }

    public void writOdm2CharacteristicNoQuene(byte[] value) {
        bluetoothLeService.enqueueWrite(value, ModelConfig.getInstance().odm2ServiceUuid, ModelConfig.getInstance().odm2CharacteristicUuid, false);
    }

    /**
     * Starts a firmware upgrade. It keeps the image in firmWare for the later chunk writes, sets
     * sync state 6 and sends the bc01 initialisation; the band's 01 reply continues in
     * onReceiveBackPackage.
     */
    public void sendFimeWarmByte(byte[] fimeWare) {
        AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncState(6);
        this.firmWare = fimeWare;
        String data = "bc010000ffff";
        Log.d(TAG, " 固件初始化:" + data);
        bluetoothLeService.enqueueWrite(DigitalTrans.hexToBytes(data), ModelConfig.getInstance().odm2ServiceUuid, ModelConfig.getInstance().odm2CharacteristicUuid, false);
    }

    /**
     * Holds the bytes being transferred. sendFimeWarmByte and sendPicFileValidByte both overwrite
     * it, and both chunk senders read it.
     */
    byte[] firmWare;
    /**
     * 1-based chunk serial shared by the firmware and picture transfers; the 01 firmware reply and
     * the BC31 picture acknowledgement reset it to 1.
     */
    int currentSerial = 1;

    /**
     * Drives the firmware upgrade from the band's replies, keyed by the second byte (hex digits 2
     * to 4): 01 initialisation, 02 upgrade start, 03 chunk acknowledgement, 04 verification. Each
     * branch returns, so one reply triggers at most one next step.
     */
    @Override
    public void onReceiveBackPackage(String receiveStr) {
        String tmpReceive = receiveStr.substring(2, 4);
        if ("01".equals(tmpReceive)) {//固件初始化
            currentSerial = 1;
            // The status byte sits at hex offset 12, the seventh byte of the reply, and 00 means
            // success. Replies shorter than 14 hex digits throw from substring.
            String resultFirst = receiveStr.substring(12, receiveStr.length()).substring(0, 2);
            if ("00".equals(resultFirst)) {
                Log.d(TAG, " 固件初始化 成功");
                gjSize = firmWare.length;
                // The start body carries 01, the image length as eight hex digits reordered by
                // reverseHexBytes, the image CRC16 and odmCheckSum. The outer frame adds bc0209, a
                // 00 byte and a CRC16 over that body.
                String tmp = DigitalTrans.intToPaddedHex(firmWare.length, 8);
                tmp = DigitalTrans.reverseHexBytes(tmp);
                tmp = "01" + tmp + DigitalTrans.crc16Hex(firmWare) + DigitalTrans.odmCheckSum(firmWare);
                tmp = "bc0209" + "00" + DigitalTrans.crc16Hex(tmp) + tmp;
                bluetoothLeService.enqueueWrite(DigitalTrans.hexToBytes(tmp), ModelConfig.getInstance().odm2ServiceUuid, ModelConfig.getInstance().odm2CharacteristicUuid, false);

                AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncState(6);
            }
            return;
        }

        if ("02".equals(tmpReceive)) {//升级初始化
            String resultUpdate = receiveStr.substring(12, receiveStr.length()).substring(0, 2);
            if ("00".equals(resultUpdate)) {
                // A successful 02 reply starts the chunk loop at currentSerial, which the 01 reply
                // reset to 1.
                sendFirmSerial(currentSerial);
            } else {
                Log.d(TAG, " 升级初始化错误。。。。。" + currentSerial);
                // On failure the chunk is resent only once a chunk beyond the first is current; at
                // serial 1 the transfer stops here.
                if (currentSerial > 1) {
                    sendFirmSerial(currentSerial);
                }
            }
            return;
        }

        if ("03".equals(tmpReceive)) {//发送包
            String result = receiveStr.substring(12, receiveStr.length()).substring(0, 2);
            // Success advances to the next 1024-byte chunk. A failure leaves currentSerial
            // unchanged, so the same chunk is sent again; once past the end, sendFirmSerial sends
            // the bc04 verify request instead.
            if ("00".equals(result)) {
                currentSerial++;
            } else {
                Log.d(TAG, " 发送包错误。。。。。" + currentSerial);
            }
            sendFirmSerial(currentSerial);
            return;
        }

        if ("04".equals(tmpReceive)) {//校验包

            String result = receiveStr.substring(12, receiveStr.length()).substring(0, 2);
            // Verification passed, so bc05 is sent to finish the upgrade; a failure is only
            // logged.
            if ("00".equals(result)) {
                Log.d(TAG, " 校验正确。。。。 升级结束。");
                bluetoothLeService.enqueueWrite(DigitalTrans.hexToBytes("bc050000ffff"), ModelConfig.getInstance().odm2ServiceUuid, ModelConfig.getInstance().odm2CharacteristicUuid, false);
            } else {
                Log.d(TAG, " 升级校验错误。。。。。");
            }
            return;
        }

        if ("06".equals(tmpReceive)) {

        }
    }

    int gjSize = 0;
    /**
     * Set to 5, 7 or 8 by the picture entry points. In sendPicFileValidByte only 7, together with
     * sync language en, changes the type byte.
     */
    int transFileType = 0;
    final int ERROR = 0;

    /**
     * Sends 1-based chunk index of firmWare as one header write plus 20-byte continuation writes,
     * or the bc04 verify request once index is past the data. For a 2500-byte image, chunks 1 and
     * 2 are 1024 bytes and chunk 3 is 2500 - 2048 = 452 bytes; chunk 4 gives 2500 - 3072 = -572,
     * which triggers verification.
     */
    void sendFirmSerial(int index) {
        Log.d(TAG, " sendFirmSerial：当前序号: " + index);
        int tmpLen = 1024;//一包数据的最大长度
        tmpLen = index * tmpLen > firmWare.length ? (firmWare.length - (index - 1) * 1024) : 1024;
        if (tmpLen <= 0) {//发送完成，进行校验
            firmProgressCallback.onResult(100);
            bluetoothLeService.enqueueWrite(DigitalTrans.hexToBytes("bc040000ffff"), ModelConfig.getInstance().odm2ServiceUuid, ModelConfig.getInstance().odm2CharacteristicUuid, false);
            return;
        }
        // Progress divides by whole kilobytes plus one. For 2500 bytes the divisor is 3, so chunks
        // 1 to 3 report 33, 66 and 100 clamped to 99; 100 is reported only when the verify request
        // goes out.
        int tmpProgress = index * 100 / (firmWare.length / 1024 + 1);
        tmpProgress = tmpProgress >= 100 ? 99 : tmpProgress;
        firmProgressCallback.onResult(tmpProgress);
        byte[] tmpbyte = DigitalTrans.subBytes(firmWare, (index - 1) * 1024, tmpLen);

        int len = tmpbyte.length;
        if (len == 0) {//发送完成，进行校验
            Log.d(TAG, " 发送完毕：进行校验");
            bluetoothLeService.enqueueWrite(DigitalTrans.hexToBytes("bc040000ffff"), ModelConfig.getInstance().odm2ServiceUuid, ModelConfig.getInstance().odm2CharacteristicUuid, false);
            return;
        }
        // The serial is left-padded to four hex digits and then reordered by reverseHexBytes; the
        // same two bytes enter the CRC below.
        String number = DigitalTrans.intToHex(index);
        while (number.length() < 4) {
            number = "00" + number;
        }
        number = DigitalTrans.reverseHexBytes(number);
        // The length field counts the chunk plus its 2-byte serial, for example 1026 for a full
        // chunk.
        String tmp = DigitalTrans.intToHex(len + 2);//数据内容长度
        if (tmp.length() < 4) {
            tmp = "00" + tmp;
        }
        tmp = DigitalTrans.reverseHexBytes(tmp);
        String header = "bc03" + tmp;//头部+数据内容长度

        // The CRC16 covers the serial bytes followed by the chunk bytes. Header, CRC and serial
        // then precede the data.
        String data2 = DigitalTrans.crc16Hex(DigitalTrans.unitByteArray(DigitalTrans.hexToBytes(number), tmpbyte));///+包序号+内容
        data2 = data2 + number;//FM的crc+包序号


        // The first write holds header, CRC, serial and up to 12 data bytes, which with a two-byte
        // CRC is 4 + 2 + 2 + 12 = 20 bytes. A chunk under 12 bytes goes out whole in that one
        // write.
        int index2 = 12;
        if (len < index2) {
            data2 = header + data2 + DigitalTrans.bytes2Hex(DigitalTrans.subBytes(tmpbyte, 0, len));
            Log.d(TAG, "data: " + data2);
            bluetoothLeService.enqueueWrite(DigitalTrans.hexToBytes(data2), ModelConfig.getInstance().odm2ServiceUuid, ModelConfig.getInstance().odm2CharacteristicUuid, false);

            return;
        }
        data2 = header + data2 + DigitalTrans.bytes2Hex(DigitalTrans.subBytes(tmpbyte, 0, index2));

        Log.d(TAG, "data: " + data2);
        bluetoothLeService.enqueueWrite(DigitalTrans.hexToBytes(data2), ModelConfig.getInstance().odm2ServiceUuid, ModelConfig.getInstance().odm2CharacteristicUuid, false);

        int afterLen = tmpbyte.length - index2;
        // The remaining bytes go in 20-byte writes. A full 1024-byte chunk leaves 1012 bytes, sent
        // as 50 writes of 20 and a last write of 12.
        while (afterLen > 20) {
            bluetoothLeService.enqueueWrite(DigitalTrans.subBytes(tmpbyte, index2, 20), ModelConfig.getInstance().odm2ServiceUuid, ModelConfig.getInstance().odm2CharacteristicUuid, false);
            index2 += 20;
            afterLen = tmpbyte.length - index2;
        }
        if (afterLen > 0) {
            bluetoothLeService.enqueueWrite(DigitalTrans.subBytes(tmpbyte, index2, afterLen), ModelConfig.getInstance().odm2ServiceUuid, ModelConfig.getInstance().odm2CharacteristicUuid, false);
        }

    }

    public void readVersion() {
        // Asks BluetoothLeService to read the software version characteristic that ModelConfig
        // names.
        bluetoothLeService.readCharacteristic(ModelConfig.getInstance().versionServiceUuid, ModelConfig.getInstance().softwareVersionUuid);
    }

    public void readHardVersion() {
        bluetoothLeService.readCharacteristic(ModelConfig.getInstance().versionServiceUuid, ModelConfig.getInstance().hardwareVersionUuid);
    }

    /**
     * With netDown, the named file is fetched from the server into readtmp on external storage and
     * its bytes are sent. Otherwise the language string itself, UTF-8 encoded, is sent as the file
     * content. transFileType records which path ran, for sendPicFileValidByte.
     */
    @Override
    public void onReceivePictureName(String fileName, int index, boolean netDown, String language) {
        if (netDown) {
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncPictureState(5);
            transFileType = 5;
            compositeDisposable.add(Flowable.just(0)
                    .map(new Function<Integer, byte[]>() {
                        @Override
                        public byte[] apply(@NonNull Integer integer) throws Exception {
                            String rootPath = Environment
                                    .getExternalStorageDirectory().getPath()
                                    + "/readtmp/";
                            File baseDir = new File(rootPath);
                            File target = new File(baseDir, fileName);
                            // Canonical paths resolve any .. or separators in fileName. A target
                            // outside readtmp returns null before any download, and the transfer
                            // then ends with onPicTransState(0).
                            if (!target.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                                return null;
                            }
                            // downloadFile returning 0 counts as success, and the saved file is
                            // then read back whole into memory.
                            int tmp = HttpDownloader.downloadFile(HttpImpl.host("http://files.example:8090/fw/ui/") + fileName, rootPath, fileName);
                            if (tmp == 0) {
                                byte[] fileContent = DigitalTrans.readFileBytes(rootPath + fileName);
                                return fileContent;
                            }
                            return null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((fileBytes) -> {
                        // Runs on the main thread after the io-thread download; a non-null result
                        // starts the bc31 handshake through sendPicFileValidByte.
                        if (fileBytes != null) {
                            sendPicFileValidByte(fileBytes, fileName);
                        } else {
                            //上报数据
                            firmProgressCallback.onPicTransState(0);
                            WriteStreamAppend.method1(TAG, " 拉取图片时网络出问题,fileName: " + fileName);
                        }
                    }, (v) -> {
                        //上报数据
                        firmProgressCallback.onPicTransState(0);
                        WriteStreamAppend.method1(TAG, " 拉取图片时网络出问题,fileName: " + fileName);
                        // The ui_lost event is logged only when a network is connected. It carries
                        // the device model, OS release, bound device name, file name and band
                        // version.
                        if (NetUtils.isConnected(HardSdk.getInstance().getContext())) {
                            Bundle bundle = new Bundle();
                            // text  手机型号
                            bundle.putString("phoneType", Build.MODEL);
                            //手机操作系统版本
                            bundle.putString("version", Build.VERSION.RELEASE);
                            //蓝牙外设名称
                            bundle.putString("devName", MyApplication.bindStatus);
                            //丢失ui的文件名
                            bundle.putString("lostUiFileName", fileName);
                            //手环版本
                            bundle.putString("phoneVersion", AppArgs.getInstance(HardSdk.getInstance().getContext()).getOdmBraceletVersion());
                            Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("ui_lost", bundle);
                        }
                    }));
        } else {
            // Type 7 is the in-memory language transfer, which sends the string without any
            // download.
            transFileType = 7;
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncPictureState(7);
            Log.d(TAG, " 传输 文件名：" + fileName + " 文件内容：" + language);
            try {
                sendPicFileValidByte(language.getBytes("utf-8"), fileName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onReceiveLanguagePicture(String fileName, byte[] language) {
        // Sets type 8 and the picture sync state before the check below, so both change even when
        // the send is skipped.
        transFileType = 8;
        AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncPictureState(8);
        // Skipped while sync state is 6, the value that sendFimeWarmByte and the 01 firmware reply
        // set, since a picture transfer would overwrite firmWare and currentSerial.
        if (AppArgs.getInstance(HardSdk.getInstance().getContext()).getSyncState() == 6) {
            return;
        }
        sendPicFileValidByte(language, fileName);

    }

    @Override
    public void onReceivePicPackage(String data) {
        Log.d(TAG, " 图片升级：" + currentSerial);
        // An exact BC31 acknowledgement restarts the serial at 1 and sends the first compressed
        // chunk. Later BC32 acknowledgements match by prefix, and each advances the serial before
        // sending.
        if ("BC310100BF4000".equals(data)) {
            currentSerial = 1;
            sendPictureSerial(currentSerial);

            return;
        }
        if (data.startsWith("BC320100BF4000")) {
            sendPictureSerial(++currentSerial);

            return;
        }
        if (data.startsWith("BC330100BF4000")) {//校验包

            // Completion is reported as 320 only when the picture sync state is 12. That state is
            // reset to -1, so a repeated BC33 does not report again.
            if (AppArgs.getInstance(HardSdk.getInstance().getContext()).getSyncPictureState() == 12) {
                AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncPictureState(-1);
                firmProgressCallback.onPicTransState(320);
            }
            return;
        }

    }

    /**
     * Stores the file bytes in firmWare for sendPictureSerial and sends the bc31 start frame. Its
     * body is a type byte, the size reordered by reverseHexBytes, the content CRC16, two zero
     * bytes, then the name length and the name bytes.
     */
    public void sendPicFileValidByte(byte[] fimeWare, String fileName) {
        this.firmWare = fimeWare;
        String size = DigitalTrans.intToPaddedHex(fimeWare.length, 8);
        byte[] fName = new byte[0];
        try {
            // Names are UTF-8 encoded only under a zh locale; other locales use the platform
            // default charset.
            if ("zh".equals(HardSdk.getInstance().getContext().getResources().getConfiguration().locale.getLanguage())) {
                fName = fileName.getBytes("utf-8");
            } else {
                fName = fileName.getBytes();
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String fileNameByte = DigitalTrans.bytes2Hex(fName);
        String contenCrc = DigitalTrans.crc16Hex(firmWare);
        // The length byte comes from fileName.length(), a count of characters.
        String fileNameLength = DigitalTrans.intToHex(fileName.length()) + fileNameByte;
        String tmp;
        String language = AppArgs.getInstance(HardSdk.getInstance().getContext()).getSyncLanguage();
        // The type byte is 02 only for transFileType 7 with sync language en; every other case
        // sends 01.
        if (transFileType == 7 && "en".equals(language)) {
            tmp = "02" + DigitalTrans.reverseHexBytes(size) + contenCrc + "0000" + fileNameLength;
        } else if (transFileType == 8 && "en".equals(language)) {
            tmp = "01" + DigitalTrans.reverseHexBytes(size) + contenCrc + "0000" + fileNameLength;
        } else {
            tmp = "01" + DigitalTrans.reverseHexBytes(size) + contenCrc + "0000" + fileNameLength;
        }

        // Body length in bytes, as four hex digits then reordered. An ASCII 10-character name
        // gives 1 + 4 + 2 + 2 + 1 + 10 = 20 bytes, so 0014 before reordering.
        String tmp2 = DigitalTrans.intToPaddedHex(tmp.length() / 2, 4);

        String commandLength = DigitalTrans.reverseHexBytes(tmp2);//整条指令的长度

        // sendOdm2HexString splits frames over 20 bytes, so the 26-byte frame from that example
        // goes out as 20 then 6 bytes.
        String content = "bc31" + commandLength + DigitalTrans.crc16Hex(tmp) + tmp;
        sendOdm2HexString(content);
    }


    /**
     * Mirrors sendFirmSerial with bc32 frames, but each 1024-byte slice is compressed first, so
     * the length field, CRC and write splitting use the compressed size. Past the end it sends the
     * bc33 verify request through sendOdm2HexString.
     */
    void sendPictureSerial(int index) {
        Log.d(TAG, " sendFirmSerial：当前序号: " + index);
        int tmpLen = 1024;//一包数据的最大长度
        tmpLen = index * tmpLen > firmWare.length ? (firmWare.length - (index - 1) * 1024) : 1024;
        if (tmpLen <= 0) {//发送完成，进行校验
            String data = "bc330000ffff";
            sendOdm2HexString(data);
            return;
        }
        Log.d(TAG, " 发送进度：" + index * 100 / (firmWare.length / 1024 + 1));
        byte[] tmpbyte = DigitalTrans.subBytes(firmWare, (index - 1) * 1024, tmpLen);
        // Compression runs per chunk, so the band receives separately compressed blocks numbered
        // by serial.
        tmpbyte = CompressUtils.compress(tmpbyte);

        String self = DigitalTrans.bytes2Hex(tmpbyte);
        Log.d(TAG, " 发送原始数据：" + self);

        int len = tmpbyte.length;
        if (len == 0) {//发送完成，进行校验
            Log.d(TAG, " 发送完毕：进行校验");
            String data = "bc330000ffff";
            sendOdm2HexString(data);
            return;
        }
        // intToPaddedHex gives four digits here, so serial 3 becomes 0003 before reordering.
        String number = DigitalTrans.intToPaddedHex(index, 4);
        number = DigitalTrans.reverseHexBytes(number);

        String tmp = DigitalTrans.intToPaddedHex(len + 2, 4);//数据内容长度
        tmp = DigitalTrans.reverseHexBytes(tmp);
        String header = "bc32" + tmp;//头部+数据内容长度

        header = header + DigitalTrans.crc16Hex(DigitalTrans.unitByteArray(DigitalTrans.hexToBytes(number), tmpbyte));///+包序号+内容
        header = header + number;//FM的crc+包序号

        Log.d(TAG, " len: " + len);
        int index2 = 12;
        if (len < index2) {
            header = header + DigitalTrans.bytes2Hex(DigitalTrans.subBytes(tmpbyte, 0, len));
            Log.d(TAG, "发送 222data: " + header);
            bluetoothLeService.enqueueWrite(DigitalTrans.hexToBytes(header), ModelConfig.getInstance().odm2ServiceUuid, ModelConfig.getInstance().odm2CharacteristicUuid, false);
            return;
        }
        Log.d(TAG, "发送 data: " + header);
        header = header + DigitalTrans.bytes2Hex(DigitalTrans.subBytes(tmpbyte, 0, index2));
        Log.d(TAG, "发送 data: " + header);
        bluetoothLeService.enqueueWrite(DigitalTrans.hexToBytes(header), ModelConfig.getInstance().odm2ServiceUuid, ModelConfig.getInstance().odm2CharacteristicUuid, false);
        Log.d(TAG, "发送 data 长度: " + tmpbyte.length);
        int afterLen = tmpbyte.length - index2;
        while (afterLen > 20) {
            bluetoothLeService.enqueueWrite(DigitalTrans.subBytes(tmpbyte, index2, 20), ModelConfig.getInstance().odm2ServiceUuid, ModelConfig.getInstance().odm2CharacteristicUuid, false);
            index2 += 20;
            afterLen = tmpbyte.length - index2;
        }
        if (afterLen > 0) {
            Log.d(TAG, " 发送最后长度 index：" + index2 + " len: " + afterLen + " afterLen: " + tmpbyte.length);
            bluetoothLeService.enqueueWrite(DigitalTrans.subBytes(tmpbyte, index2, afterLen), ModelConfig.getInstance().odm2ServiceUuid, ModelConfig.getInstance().odm2CharacteristicUuid, false);
        }

    }

    /**
     * Collects the download subscriptions started in onReceivePictureName.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

}
