package com.mivoto.cpluse.watch;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.mivoto.cpluse.ProductList.ModelConfig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ODM watch (a device, not a library): a GATT peripheral plugged into Robolectric's
 * Bluetooth shadows. It offers the DATA, ODM2 and Device Information services of ModelConfig,
 * answers the 16-byte DATA frames (command, 14 bytes, 8-bit sum) and the BC frames (command,
 * length, CRC-16/MODBUS, payload) from its own small state, and keeps what the app writes to it.
 * While plugged in it advertises to the phone's scans.
 * Every GATT callback reaches the app on the watch's own radio thread, after the call that caused it
 * has returned, as on a phone.
 */
public class StandInWatch {

    /** A message shown on the watch: the app code of the 72 command and its text. */
    public static class Message {
        public final int app;
        public final String text;

        Message(int app, String text) {
            this.app = app;
            this.text = text;
        }
    }

    /** A temperature the watch recorded: seconds as the watch counts them, °C. */
    public static class Reading {
        public final long seconds;
        public final float celsius;

        public Reading(long seconds, float celsius) {
            this.seconds = seconds;
            this.celsius = celsius;
        }
    }

    public final String address;
    public String name = "R911";
    public String firmware = "R911_1.02.00";
    public String hardware = "R911";
    public int battery = 86;
    /** Three bytes as hex, or null when the watch has none (it then answers B0 03 with sub 01). */
    public String factoryCode = "313233";
    /** Today's steps per quarter hour. */
    public final int[] stepsPerQuarter = new int[96];
    /** Today's glasses counts per quarter hour: too near, head down, weak light (day totals D1, quarters D3). */
    public final int[] nearPerQuarter = new int[96], headDownPerQuarter = new int[96], weakLightPerQuarter = new int[96];
    /** Today's heart rate per 5 minutes from midnight, 0 = no reading. */
    public final int[] heartPer5Min = new int[288];
    /** Today's sleep records: quarter-hour index, type (1 fell asleep, 2 woke, 0 asleep), minutes, quality. */
    public final List<int[]> sleepRecords = new ArrayList<>();
    public boolean autoHeart = true;
    public int screenOnSeconds = 5;
    public boolean weatherCelsius = true;
    public boolean dndOn;
    public int dndStartMinute, dndEndMinute;
    public boolean wristOn = true, wristLeft = true;
    public String longSit = "0900180000 3c".replace(" ", "");
    public String tempInterval = "00000000";
    /** The watch face shown (2A), by its store id. */
    public int face;
    /** What the temperature sensors read now, °C (wrist, body, armpit). */
    public float wristTemp = 35.2f, bodyTemp = 36.6f, armpitTemp = 36.8f;
    /** The recorded wrist and body temperatures the sync fetches (bc50, bc52). */
    public final List<Reading> wristTemps = new CopyOnWriteArrayList<>(), bodyTemps = new CopyOnWriteArrayList<>();
    /** Set by the 64 command: timed temperature measuring on, and its interval in minutes. */
    public boolean tempMeasureOn;
    public int tempMeasureMinutes;
    /** The last result the app showed the watch (6a): blood pressure (diastolic, systolic) and oxygen. */
    public int shownDiastolic, shownSystolic, shownOxygen;
    /** The last weather the app sent (1a), by its serial: the 14 payload bytes as hex. */
    public final List<String> weather = new CopyOnWriteArrayList<>();
    public int stepGoal = 8000, calorieGoal = 300, distanceGoal = 5000;
    /** The five alarm slots and eight drink slots: serial, on (01/00), hhmm, seven day pairs (Sunday first). */
    public final String[] alarms = new String[5], drinks = new String[8];
    /** The 77 command's value; camera mode is on between the 02 04 and 02 06 commands. */
    public int metronome;
    public boolean cameraMode;
    /** Set by the 01 command: yy, mm, dd, hh, mi, ss. */
    public int[] clock;
    /** Every frame the app wrote, as upper-case hex (BC frames once complete). */
    public final List<String> received = new CopyOnWriteArrayList<>();
    public final List<Message> messages = new CopyOnWriteArrayList<>();
    /** Names of the files the app transferred (bc31, with content bc32 .. bc33) and the watch accepted. */
    public final List<String> files = new CopyOnWriteArrayList<>();
    /** UI files the watch lacks: its answer to bc30 lists them until the app sends them. */
    public final List<String> missingUi = new CopyOnWriteArrayList<>();

    private final ModelConfig config = ModelConfig.getInstance();
    private final Handler radio;
    private final List<BluetoothGattService> services = new ArrayList<>();
    private BluetoothGattCharacteristic dataNotify, odm2Notify;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private ByteArrayOutputStream bcFrame;
    private int bcLength;
    private final ByteArrayOutputStream message = new ByteArrayOutputStream();
    private String fileName;

    public StandInWatch(String address) {
        this.address = address;
        for (int i = 0; i < alarms.length; i++) {
            alarms[i] = String.format(Locale.US, "%02d000700", i) + "01010101010101";
        }
        for (int i = 0; i < drinks.length; i++) {
            drinks[i] = String.format(Locale.US, "%02d00%02d00", i, 8 + i * 2) + "01010101010101";
        }
        HandlerThread thread = new HandlerThread("watch-radio");
        thread.start();
        radio = new Handler(thread.getLooper());
    }

    /** Switches the radio off: nothing more reaches the app from this watch. */
    public void unplug() {
        radio.getLooper().quit();
    }

    /** Makes the watch reachable at its address: a GATT connection to it reaches this watch. */
    public void plugIn() {
        services.clear();
        BluetoothGattService data = new BluetoothGattService(config.dataServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        data.addCharacteristic(characteristic(config.dataCharacteristicUuid, BluetoothGattCharacteristic.PROPERTY_WRITE));
        data.addCharacteristic(dataNotify = notifying(config.dataNotifyUuid));
        BluetoothGattService odm2 = new BluetoothGattService(config.odm2ServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        odm2.addCharacteristic(characteristic(config.odm2CharacteristicUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE));
        odm2.addCharacteristic(odm2Notify = notifying(config.dfuNotifyUuid));
        BluetoothGattService info = new BluetoothGattService(config.versionServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        info.addCharacteristic(readable(config.firmwareRevisionUuid, firmware));
        info.addCharacteristic(readable(config.hardwareRevisionUuid, hardware));
        Collections.addAll(services, data, odm2, info);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        radio.post(this::advertise);
    }

    /**
     * Advertises every 100 ms while plugged in: name, and the address as manufacturer data (id 0x1234),
     * to every scan the phone runs (callbacks on the main thread, as the system delivers them).
     */
    private void advertise() {
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        byte[] mac = bytes(address.replace(":", ""));
        ad.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        ad.write(nameBytes.length + 1);
        ad.write(0x09);
        ad.write(nameBytes, 0, nameBytes.length);
        ad.write(mac.length + 3);
        ad.write(0xFF);
        ad.write(0x34);
        ad.write(0x12);
        ad.write(mac, 0, mac.length);
        byte[] record = ad.toByteArray();
        new Handler(Looper.getMainLooper()).post(() -> {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = adapter.getRemoteDevice(address);
            for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                scan.onLeScan(device, -50, record);
            }
            if (adapter.getBluetoothLeScanner() != null) {
                for (ScanCallback scan : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
                    scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                            new ScanResult(device, ScanRecord.parseFromBytes(record), -50, SystemClock.elapsedRealtimeNanos()));
                }
            }
        });
        radio.postDelayed(this::advertise, 100);
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        return new BluetoothGattCharacteristic(uuid, properties, BluetoothGattCharacteristic.PERMISSION_WRITE);
    }

    private BluetoothGattCharacteristic notifying(UUID uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        c.addDescriptor(new BluetoothGattDescriptor(config.getDescriptorUuid(), BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    private static BluetoothGattCharacteristic readable(UUID uuid, String value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        c.setValue(value.getBytes(StandardCharsets.US_ASCII));
        return c;
    }

    private void onConnect(BluetoothGatt gatt) {
        this.gatt = gatt;
        for (BluetoothGattService service : services) {
            shadowOf(gatt).addDiscoverableService(service);
        }
        app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new Radio());
        // the link comes up once connectGatt has returned to its caller (the main thread)
        new Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).notifyConnection(address));
    }

    /** Takes the GATT layer's callbacks and hands them to the app on the radio thread. */
    private class Radio extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            radio.post(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            radio.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            radio.post(() -> app.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            radio.post(() -> app.onCharacteristicRead(g, c, value, status));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            radio.post(() -> app.onReadRemoteRssi(g, rssi, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue().clone();
            // a write is confirmed a connection interval (7.5 ms at the least) after it was sent, as on a phone
            radio.postDelayed(() -> {
                app.onCharacteristicWrite(g, c, status);
                if (c.getUuid().equals(config.dataCharacteristicUuid)) {
                    onData(value);
                } else {
                    onOdm2(value);
                }
            }, 8);
        }
    }

    // ---------------------------------------------------------------- DATA channel

    private void onData(byte[] f) {
        int sum = 0;
        for (int i = 0; i < 15 && i < f.length; i++) {
            sum += f[i] & 0xff;
        }
        if (f.length != 16 || (sum & 0xff) != (f[15] & 0xff)) {
            return; // not a frame: the watch ignores it
        }
        String hex = hex(f);
        received.add(hex);
        String p = hex.substring(2, 30);
        switch (hex.substring(0, 2)) {
            case "57":
                notifyData("57", hex(name.getBytes(StandardCharsets.US_ASCII)));
                break;
            case "B0":
                notifyData("B0", factoryCode == null ? "0301" : "0302" + factoryCode);
                break;
            case "01":
                clock = new int[]{bcd(p, 0), bcd(p, 1), bcd(p, 2), bcd(p, 3), bcd(p, 4), bcd(p, 5)};
                notifyData("01", "");
                break;
            case "03":
                notifyData("03", String.format("%02X", battery));
                break;
            case "21":
                if (p.startsWith("01")) {
                    notifyData("21", "01" + le(stepGoal, 3) + le(calorieGoal, 3) + le(distanceGoal, 3));
                } else {
                    stepGoal = leInt(p, 1, 3);
                    calorieGoal = leInt(p, 4, 3);
                    distanceGoal = leInt(p, 7, 3);
                }
                break;
            case "16":
                if (p.startsWith("01")) {
                    notifyData("16", "01" + (autoHeart ? "01" : "02"));
                } else {
                    autoHeart = p.startsWith("0201");
                }
                break;
            case "1F":
                if (p.startsWith("01")) {
                    notifyData("1F", "01" + String.format("%02X", screenOnSeconds));
                } else {
                    screenOnSeconds = Integer.parseInt(p.substring(2, 4), 16);
                }
                break;
            case "25":
                longSit = p.substring(0, 12);
                break;
            case "26":
                notifyData("26", longSit);
                break;
            case "19":
                if (p.startsWith("01")) {
                    notifyData("19", "0101" + (weatherCelsius ? "01" : "00"));
                } else {
                    weatherCelsius = p.startsWith("020101"); // 01 is °C, as the app writes and reads it
                }
                break;
            case "06":
                if (p.startsWith("01")) {
                    notifyData("06", "01" + (dndOn ? "01" : "02") + String.format("%02X%02X%02X%02X",
                            dndStartMinute / 60, dndStartMinute % 60, dndEndMinute / 60, dndEndMinute % 60));
                } else {
                    dndOn = p.startsWith("0201");
                    dndStartMinute = Integer.parseInt(p.substring(4, 6), 16) * 60 + Integer.parseInt(p.substring(6, 8), 16);
                    dndEndMinute = Integer.parseInt(p.substring(8, 10), 16) * 60 + Integer.parseInt(p.substring(10, 12), 16);
                }
                break;
            case "05":
                if (p.startsWith("01")) {
                    notifyData("05", "01" + (wristOn ? "01" : "02") + (wristLeft ? "01" : "02"));
                } else {
                    wristOn = p.startsWith("0201");
                    wristLeft = p.startsWith("01", 4);
                }
                break;
            case "5E":
                if (p.startsWith("FFFFFFFF")) {
                    notifyData("5E", tempInterval);
                } else {
                    tempInterval = p.substring(0, 8);
                }
                break;
            case "77":
                metronome = leInt(p, 0, 2);
                notifyData("77", p.substring(0, 4));
                break;
            case "2A":
                if (p.startsWith("01")) {
                    notifyData("2A", "01" + String.format("%02X", face));
                } else {
                    face = Integer.parseInt(p.substring(2, 4), 16);
                }
                break;
            case "23": // FF (the app's "start of the list") holds no alarm
                if (!p.startsWith("FF")) {
                    alarms[Integer.parseInt(p.substring(0, 2))] = p.substring(0, 22);
                }
                notifyData("23", "");
                break;
            case "24":
                notifyData("24", alarms[Integer.parseInt(p.substring(0, 2), 16)]);
                break;
            case "27":
                drinks[Integer.parseInt(p.substring(0, 2))] = p.substring(0, 22);
                notifyData("27", "");
                break;
            case "28":
                notifyData("28", drinks[Integer.parseInt(p.substring(0, 2), 16)]);
                break;
            case "02":
                if (p.startsWith("04")) {
                    cameraMode = true;
                } else if (p.startsWith("06")) {
                    cameraMode = false;
                }
                break;
            case "64":
                tempMeasureOn = p.startsWith("01");
                tempMeasureMinutes = Integer.parseInt(p.substring(2, 6), 16);
                break;
            case "5A":
                notifyData("5A", le(Math.round(wristTemp * 10000), 4) + le(Math.round(bodyTemp * 10000), 4));
                break;
            case "5B": // a body temperature test: peak and current reading, no seconds left
                notifyData("59", le(Float.floatToIntBits(bodyTemp), 4) + le(Float.floatToIntBits(bodyTemp), 4) + "00");
                break;
            case "5F":
                if (!p.startsWith("FFFF")) {
                    notifyData("5F", le(Math.round(armpitTemp * 10000), 4));
                }
                break;
            case "6A":
                if (p.startsWith("02")) {
                    shownDiastolic = Integer.parseInt(p.substring(2, 4), 16);
                    shownSystolic = Integer.parseInt(p.substring(4, 6), 16);
                } else if (p.startsWith("03")) {
                    shownOxygen = Integer.parseInt(p.substring(2, 4), 16);
                }
                break;
            case "1A":
                int serial = Integer.parseInt(p.substring(0, 2));
                while (weather.size() <= serial) {
                    weather.add("");
                }
                weather.set(serial, p);
                notifyData("1A", "");
                break;
            case "43":
                sendSteps(Integer.parseInt(p.substring(0, 2), 16));
                break;
            case "07":
                sendDayTotals(Integer.parseInt(p.substring(0, 2), 16));
                break;
            case "44":
                sendSleep();
                break;
            case "D1":
                sendGlassDay(Integer.parseInt(p.substring(0, 2), 16));
                break;
            case "D3":
                sendGlassQuarters(Integer.parseInt(p.substring(0, 2), 16));
                break;
            case "15":
                sendHeart(leInt(p, 0, 4));
                break;
            case "69":
                notifyData("69", p.substring(0, 2) + "00" + String.format("%02X", heartPer5Min[now() / 5]));
                break;
            case "50":
                notifyData("50", "");
                break;
            case "72":
                onMessagePiece(p);
                break;
            default:
                break;
        }
    }

    /** The watch's camera keys, pressed in camera mode: the shutter (02 02) and leave (02 03). */
    public void pressShutter() {
        radio.post(() -> {
            if (cameraMode) {
                notifyData("02", "02");
            }
        });
    }

    public void pressLeaveCamera() {
        radio.post(() -> {
            if (cameraMode) {
                notifyData("02", "03");
            }
        });
    }

    /** The watch's camera entry: asks the phone for its camera (02 01). */
    public void openCamera() {
        radio.post(() -> notifyData("02", "01"));
    }

    private void onMessagePiece(String p) {
        int count = Integer.parseInt(p.substring(2, 4), 16);
        int index = Integer.parseInt(p.substring(4, 6), 16);
        if (index == 1) {
            message.reset();
        }
        byte[] piece = bytes(p.substring(6));
        message.write(piece, 0, piece.length);
        if (index == count) {
            String text = new String(message.toByteArray(), StandardCharsets.UTF_8).replace("\u0000", "");
            messages.add(new Message(Integer.parseInt(p.substring(0, 2), 16), text));
        }
    }

    private int today() {
        return clock == null ? 0 : clock[0] * 10000 + clock[1] * 100 + clock[2];
    }

    /** Minutes since midnight on the watch's clock. */
    private int now() {
        return clock == null ? 0 : clock[3] * 60 + clock[4];
    }

    private String dateBcd() {
        return String.format(Locale.US, "%06d", today());
    }

    private void sendSteps(int dayOffset) {
        List<String> frames = new ArrayList<>();
        for (int q = 0; q < 96; q++) {
            if (dayOffset == 0 && stepsPerQuarter[q] > 0) {
                frames.add(dateBcd() + String.format("%02X", q) + "00000000" + le(stepsPerQuarter[q], 2));
            }
        }
        sendFramed("43", frames);
    }

    private void sendSleep() {
        List<String> frames = new ArrayList<>();
        for (int[] r : sleepRecords) {
            frames.add(dateBcd() + String.format("%02X0000%02X%02X%02X", r[0], r[1], r[2], r[3]));
        }
        sendFramed("44", frames);
    }

    /** "cmd FF 00" for none, else "cmd F0 NN" and NN frames of 14 bytes. */
    private void sendFramed(String cmd, List<String> frames) {
        if (frames.isEmpty()) {
            notifyData(cmd, "FF00");
            return;
        }
        notifyData(cmd, "F0" + String.format("%02X", frames.size()));
        for (String frame : frames) {
            notifyData(cmd, frame);
        }
    }

    private void sendDayTotals(int dayOffset) {
        int steps = 0;
        if (dayOffset == 0) {
            for (int s : stepsPerQuarter) {
                steps += s;
            }
        }
        notifyData("07", "00" + String.format("%02d", dayOffset) + dateBcd() + be(steps, 3) + "000000" + be(steps * 40, 3));
        notifyData("07", "01" + String.format("%02d", dayOffset) + dateBcd() + be(steps * 7 / 10, 3) + be(steps / 2, 2) + "0000");
    }

    /** The day's glasses totals in two frames: near and head down (3 bytes each), then weak light. */
    private void sendGlassDay(int dayOffset) {
        int near = 0, down = 0, weak = 0;
        for (int q = 0; dayOffset == 0 && q < 96; q++) {
            near += nearPerQuarter[q];
            down += headDownPerQuarter[q];
            weak += weakLightPerQuarter[q];
        }
        notifyData("D1", "00" + String.format("%02d", dayOffset) + dateBcd() + be(near, 3) + "000000" + be(down, 3));
        notifyData("D1", "01" + String.format("%02d", dayOffset) + dateBcd() + be(weak, 3));
    }

    /** The day's quarters that hold glasses counts: date, quarter, then near, head down and weak light (2 bytes each). */
    private void sendGlassQuarters(int dayOffset) {
        List<String> frames = new ArrayList<>();
        for (int q = 0; dayOffset == 0 && q < 96; q++) {
            if (nearPerQuarter[q] + headDownPerQuarter[q] + weakLightPerQuarter[q] > 0) {
                frames.add(dateBcd() + String.format("%02X", q) + "0000" + le(nearPerQuarter[q], 2)
                        + le(headDownPerQuarter[q], 2) + le(weakLightPerQuarter[q], 2));
            }
        }
        sendFramed("D3", frames);
    }

    /** The stamp asks for the day it falls on (seconds in watch time); only today is kept. */
    private void sendHeart(long stamp) {
        long day = stamp / 86400 * 86400;
        if (clock == null || stamp / 86400 != LocalDate.of(2000 + clock[0], clock[1], clock[2]).toEpochDay()) {
            notifyData("15", "FF00");
            return;
        }
        StringBuilder payload = new StringBuilder(le(day, 4));
        for (int i = 0; i <= now() / 5; i++) {
            payload.append(String.format("%02X", heartPer5Min[i]));
        }
        while (payload.length() % 26 != 0) {
            payload.append("00");
        }
        int frames = payload.length() / 26;
        notifyData("15", "00" + String.format("%02X", frames + 1));
        for (int i = 0; i < frames; i++) {
            notifyData("15", String.format("%02X", i + 1) + payload.substring(i * 26, i * 26 + 26));
        }
    }

    private void notifyData(String cmd, String payload) {
        StringBuilder hex = new StringBuilder(cmd + payload);
        while (hex.length() < 30) {
            hex.append('0');
        }
        byte[] f = bytes(hex.toString());
        int sum = 0;
        for (byte b : f) {
            sum += b & 0xff;
        }
        byte[] frame = new byte[16];
        System.arraycopy(f, 0, frame, 0, 15);
        frame[15] = (byte) sum;
        notify(dataNotify, frame);
    }

    // ---------------------------------------------------------------- ODM2 channel

    private void onOdm2(byte[] piece) {
        if (bcFrame == null) {
            if (piece.length < 6 || (piece[0] & 0xff) != 0xBC) {
                return;
            }
            bcFrame = new ByteArrayOutputStream();
            bcLength = 6 + ((piece[2] & 0xff) | (piece[3] & 0xff) << 8);
        }
        bcFrame.write(piece, 0, piece.length);
        if (bcFrame.size() < bcLength) {
            return;
        }
        byte[] f = bcFrame.toByteArray();
        bcFrame = null;
        String hex = hex(f);
        received.add(hex);
        byte[] payload = new byte[f.length - 6];
        System.arraycopy(f, 6, payload, 0, payload.length);
        if (!hex.substring(8, 12).equals(crc(payload))) {
            notifyBc(hex.substring(2, 4), "01"); // bad CRC: refused
            return;
        }
        String cmd = hex.substring(2, 4);
        switch (cmd) {
            case "41":
                notifyBc("41", "00"); // no exercise stored
                break;
            case "31": // file header: type 01 content follows (bc32 .. bc33), 02 the watch has it built in
                fileName = new String(payload, 10, payload[9] & 0xff, StandardCharsets.UTF_8);
                if (payload[0] == 2) {
                    files.add(fileName);
                }
                notifyBc(cmd, "00");
                break;
            case "33":
                files.add(fileName);
                missingUi.remove(fileName);
                notifyBc(cmd, "00");
                break;
            case "30": // which UI files are missing: count, then per name its length and bytes
                if (missingUi.isEmpty()) {
                    notifyBc(cmd, "00");
                    break;
                }
                StringBuilder list = new StringBuilder(String.format("%02X", missingUi.size()));
                for (String ui : missingUi) {
                    list.append(String.format("%02X", ui.length())).append(hex(ui.getBytes(StandardCharsets.US_ASCII)));
                }
                byte[] frame = bytes("BC30" + le(list.length() / 2, 2) + crc(bytes(list.toString())) + list);
                for (int i = 0; i < frame.length; i += 20) { // notifications of 20 bytes
                    byte[] part = new byte[Math.min(20, frame.length - i)];
                    System.arraycopy(frame, i, part, 0, part.length);
                    notify(odm2Notify, part);
                }
                break;
            case "50": // the wrist (50) or body (52) temperatures recorded from a time on: stamp and float per reading
            case "52":
                long from = leInt(hex.substring(12), 0, 4) & 0xffffffffL;
                StringBuilder readings = new StringBuilder();
                for (Reading r : cmd.equals("50") ? wristTemps : bodyTemps) {
                    if (r.seconds >= from) {
                        readings.append(le(r.seconds, 4)).append(le(Float.floatToIntBits(r.celsius), 4));
                    }
                }
                notifyBc(cmd.equals("50") ? "51" : "53", readings.toString());
                break;
            default:
                notifyBc(cmd, "00");
                break;
        }
    }

    /** BC frame with a one-byte result: "BC cmd 0100 CRC result". */
    private void notifyBc(String cmd, String payload) {
        notify(odm2Notify, bytes("BC" + cmd + le(payload.length() / 2, 2) + crc(bytes(payload)) + payload));
    }

    // ---------------------------------------------------------------- helpers

    private void notify(BluetoothGattCharacteristic c, byte[] value) {
        c.setValue(value);
        app.onCharacteristicChanged(gatt, c);
    }

    /** CRC-16/MODBUS, low byte first. */
    static String crc(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return String.format("%02X%02X", crc & 0xff, crc >> 8);
    }

    private static int bcd(String p, int i) {
        return Integer.parseInt(p.substring(i * 2, i * 2 + 2));
    }

    private static String le(long v, int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(String.format("%02X", (v >> (8 * i)) & 0xff));
        }
        return s.toString();
    }

    private static String be(long v, int n) {
        StringBuilder s = new StringBuilder();
        for (int i = n - 1; i >= 0; i--) {
            s.append(String.format("%02X", (v >> (8 * i)) & 0xff));
        }
        return s.toString();
    }

    private static int leInt(String p, int from, int n) {
        long v = 0;
        for (int i = n - 1; i >= 0; i--) {
            v = v << 8 | Integer.parseInt(p.substring((from + i) * 2, (from + i) * 2 + 2), 16);
        }
        return (int) v;
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02X", x & 0xff));
        }
        return s.toString();
    }

    static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return b;
    }
}
