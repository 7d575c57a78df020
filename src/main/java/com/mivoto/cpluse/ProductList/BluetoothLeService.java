/*
 * Runs a bound Android service that keeps one BLE GATT connection to a band and sends all traffic
 * over it one request at a time. Binding loads the factory's UUID tables and starts a writer
 * thread; callers then use initialize and connect, and push commands through writeData or
 * enqueueWrite. The writer thread drains writeQueue one entry at a time, paced by
 * onCharacteristicWrite and by a Handler wake-up that re-sends an unacknowledged head. After
 * service discovery, a notify thread enables each configured notification in turn and advances
 * only when onDescriptorWrite reports success. Reads and notifications go to the IDataProcessing
 * from ProductFactory, and connection changes go to IConnectionStateCallback through the shared
 * static connectionState.
 */
package com.mivoto.cpluse.ProductList;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.mivoto.cpluse.ProductList.utils.DigitalTrans;
import com.mivoto.cpluse.ProductNeed.Jinterface.IConnectionStateCallback;
import com.mivoto.cpluse.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.cpluse.ProductNeed.Jinterface.IDataProcessing;
import com.mivoto.cpluse.ProductNeed.entity.BandModel;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.utils.LogUtil;
import com.mivoto.cpluse.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Two lock/condition pairs hand work between the GATT callbacks and the worker threads:
 * writeLock/writeCondition for the writer and notifyLock/notifyCondition for notification setup.
 */
public class BluetoothLeService extends Service
{


    private final static String TAG = BluetoothLeService.class.getSimpleName();

    /**
     * Static and shared: connect sets it to 24, a connected event sets it to 20, and a disconnect
     * sets it to 19. Other methods compare it against 20 to decide whether writing may go ahead.
     */
    public static int connectionState = 19;

    // Each entry: 4 hex chars of service UUID + 4 hex chars of characteristic UUID + payload
    private ArrayDeque<byte[]> writeQueue = new ArrayDeque<>();
    /**
     * Notification setups still to do. The head stays in place until its descriptor write
     * succeeds, so an unconfirmed head is tried again after each 3 s wait.
     */
    private ArrayDeque<BandModel> notifyQueue = new ArrayDeque<>();

    /**
     * Loop flag for the writer thread. It is cleared by the disconnect branch of gattCallback, by
     * onDestroy, and by a write attempt made while not connected.
     */
    private boolean writeRunning = true;

    /**
     * Static flag set to true by onCharacteristicWrite and back to false at the end of every
     * write-loop pass. It picks the delay of the writer's next self-wake: 2 ms when true, 2000 ms
     * when false.
     */
    static boolean writeReady = true;





    private List<BandModel> bandModels;
    private ArrayList<UUID> serviceUuids;
    private ArrayList<UUID> characteristicUuids;


    IConnectionStateCallback connectionStateCallback  ;
    private BluetoothGattCharacteristic pendingCharacteristic;
    private byte[] lastWrittenValue;

    private IDataCallback dataCallback;

    // Message 5 wakes the write thread
    private  Handler writeHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            // Signals only when the writer is actually waiting. The loop also removes leftover 5
            // messages at the start of each pass, so at most one timed wake is pending.
            if (msg.what == 5)
            {
                LogUtil.d(TAG, "handleMessage: msg.what == 5  释放锁");
                try
                {
                    writeLock.lock();

                    if (writeLock.hasWaiters(writeCondition))
                    {
                        writeCondition.signal();
                    }
                }
                catch (Exception e)
                {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                finally
                {
                    writeLock.unlock();
                }
            }
        }
    };

    /**
     * writeLock guards writeQueue, skipResponseKeys and the pending-write fields; writeCondition
     * is where the writer sleeps between entries.
     */
    private ReentrantLock writeLock = new ReentrantLock();
    private Condition writeCondition = writeLock.newCondition();

    /**
     * notifyCondition is where the notify loop waits for onDescriptorWrite to confirm the current
     * head.
     */
    private  ReentrantLock notifyLock = new ReentrantLock();
    private Condition notifyCondition = notifyLock.newCondition();


    /**
     * Holds the return value of the last writeCharacteristic call. When it is false, the next pass
     * waits 2 s (or indefinitely if the queue is empty) and then retries the head, instead of
     * scheduling a wake message.
     */
    private  boolean writeSucceeded = true;
    private boolean notifyRunning = true;

    private Runnable writeRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            runWriteLoop();
        }
    };
    private  Runnable notifyRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            runNotifyLoop();
        }
    };

    /**
     * These initial Thread objects are not started here. onBind, enqueueWrite and
     * onServicesDiscovered replace them with new Thread objects, because a finished Thread cannot
     * be restarted.
     */
    private Thread writeThread = new Thread(writeRunnable);
    private  Thread notifyThread = new Thread(notifyRunnable);

    /**
     * Keys of fire-and-forget targets, each made of 4 hex service characters plus 4 hex
     * characteristic characters. The list only grows, so once a key is added, every later write to
     * that pair skips the acknowledgement wait.
     */
    private List<String> skipResponseKeys = new ArrayList<>();

    /**
     * Counts notification setup failures: a missing service or characteristic, or a descriptor
     * write with a failed status. More than 10 failures end the notify loop and disconnect.
     */
    int descriptorFailed = 0;

    /**
     * Set by onServicesDiscovered whatever its status and cleared on disconnect; the 15 s
     * discovery check reads it.
     */
    private boolean servicesDiscovered;

    /**
     * Builds notifyQueue from bandModels, keeping only the first model for each service/notify
     * UUID pair (compared as strings). Example: models A(s1,n1), B(s1,n2), C(s1,n1) queue as A, B.
     * Each pass enables the head and waits up to 3 s. onDescriptorWrite pops the head and signals,
     * so a confirmed entry advances at once and an unconfirmed one is sent again after the
     * timeout.
     */
    private void runNotifyLoop()
    {
        LogUtil.d(TAG, "doNotifyRunInThread: notify线程开始了。");

        notifyRunning = true;

        for (BandModel bandModel : bandModels)
        {

            if (notifyQueue.size() == 0)
            {
                notifyQueue.add(bandModel);
            }
            else
            {
                boolean alreadyQueued = false;
                for (BandModel model : notifyQueue)
                {
                    if (model.getServiceUUID().toString().equals(bandModel.getServiceUUID().toString())
                            && model.getNotifyUUID().toString().equals(bandModel.getNotifyUUID().toString()))
                    {
                        alreadyQueued = true;
                        break;
                    }
                }
                if (!alreadyQueued)
                {
                    notifyQueue.add(bandModel);
                }
            }
        }
        // Reset on every run so failures from an earlier session don't count toward the limit.
        descriptorFailed = 0;
        while (notifyRunning)
        {
            try
            {
                notifyLock.lock();
                LogUtil.d(TAG, " 消息通知size：" + notifyQueue.size());
                if (notifyQueue.size() > 0)
                {
                    BandModel bandModel = notifyQueue.getFirst();
                    enableNotification(bandModel.getServiceUUID(), bandModel.getNotifyUUID());
                    // await releases notifyLock, which lets onDescriptorWrite take the lock to pop
                    // the head and signal.
                    notifyCondition.await(3, TimeUnit.SECONDS);
                }
                else
                {
                    // An empty queue means every notification was confirmed; the loop ends and the
                    // success report below runs.
                    notifyRunning = false;
                }
                // A failure leaves the head in place, so a missing service is retried about every
                // 3 s. The 11th failure, after roughly 33 s, stops the loop and disconnects.
                if (descriptorFailed > 10)
                {
                    WriteStreamAppend.method1(TAG, "BluetoothLeService 开启descriptorFailed >10服务失败了");

                    notifyRunning = false;
                    disconnect2();
                }

            }
            catch (Exception e)
            {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            finally
            {
                notifyLock.unlock();
                LogUtil.d(TAG, "doNotifyRunInThread: unlock");
            }

        }

        // Reports the link as usable only after notifications are set up and the state is still
        // 20. A disconnect in the meantime sets the state to 19 and suppresses this report.
        if (descriptorFailed <= 10 && connectionState == 20)
        {
            connectionStateCallback.OnConnetionStateResult(true, 20);
        }
    }

    /**
     * Sends writeQueue entries one at a time, holding writeLock for each pass. The head is only
     * peeked, never taken here. It is removed either here, for fire-and-forget targets, or in
     * onCharacteristicWrite after a matching success. So an unacknowledged entry is written again
     * at the next wake-up.
     */
    private void runWriteLoop()
    {
        LogUtil.d(TAG, "run: 写线程开始了。");
        writeRunning = true;
        while (writeRunning)
        {
            try
            {
                writeLock.lock();
                // Drops any wake-up left over from the previous pass.
                writeHandler.removeMessages(5);

                if (writeSucceeded == false)
                {
                    LogUtil.d(TAG, "doWriteRunInThread: 上一条没有发成功，等待2秒");
                    if (writeQueue.size() > 0)
                    {
                        // A failed writeCharacteristic is retried after 2 s. With nothing queued,
                        // the loop sleeps until enqueueWrite or a write callback signals it.
                        writeCondition.await(2, TimeUnit.SECONDS);
                    }
                    else
                    {
                        writeCondition.await();
                    }

                }
                else
                {
                    if (writeQueue.size() > 0)
                    {
                        if (writeReady)
                        {
                            // Schedules the loop's own wake-up before waiting: 2 ms if the
                            // previous write was acknowledged, 2000 ms otherwise. The 2000 ms
                            // delay also serves as the retry timeout for a write that gets no
                            // answer.
                            writeHandler.sendEmptyMessageDelayed(5, 2);
                        }
                        else
                        {
                            writeHandler.sendEmptyMessageDelayed(5, 2000);
                        }
                        
                    }
                    // With an empty queue no message is scheduled, so only enqueueWrite (when the
                    // queue goes from empty to one entry) or onCharacteristicWrite can wake this
                    // wait.
                    writeCondition.await();
                }

                // A wake-up can find the queue already emptied by onCharacteristicWrite or by a
                // disconnect.
                if (writeQueue.size() == 0)
                {
                    continue;
                }
                byte[] value = writeQueue.getFirst();
                if (value == null)
                {
                    LogUtil.d(TAG, "doWriteRunInThread: value == null");
                    continue;
                }

                // Splits the entry built by enqueueWrite. Example: the bytes ab cd ef 01 01 02
                // give hex abcdef010102, which splits into service key abcd, characteristic key
                // ef01 and payload 0102. The finders below compare the keys case-insensitively.
                String hex = DigitalTrans.bytes2Hex(value);

                String serviceUUIDStr = hex.substring(0, 4);
                String characteristicUUIDStr = hex.substring(4, 8);
                String contentValue = hex.substring(8);
                UUID serviceUUID = findServiceUuid(serviceUUIDStr);
                UUID characteristicUUID = findCharacteristicUuid(characteristicUUIDStr);

                // Stops the write thread when Bluetooth is off or there is no GATT connection
                if (bluetoothOff || bluetoothGatt == null)
                {
                    // break leaves the loop through finally, so the lock is still released;
                    // writeRunning stays true.
                    break;
                }
                final BluetoothGattService service = bluetoothGatt.getService(serviceUUID);
                if (service == null)
                {
                    logError("Rx service not found!");
                    continue;
                }
                final BluetoothGattCharacteristic characteristic = service.getCharacteristic
                        (characteristicUUID);
                if (characteristic == null)
                {
                    logError("Rx charateristic not found!");
                    continue;
                }
                byte[] realValue = DigitalTrans.hexToBytes(contentValue);
                characteristic.setValue(realValue);

                // Only acknowledged targets are recorded, so onCharacteristicWrite can match its
                // callback against this write.
                if (!skipResponseKeys.contains(serviceUUIDStr + characteristicUUIDStr))
                {
                    pendingCharacteristic = characteristic;
                    lastWrittenValue = value;
                }
                // The entry stays queued while not connected. The loop stops here, and
                // enqueueWrite or onServicesDiscovered starts a new one later.
                if (connectionState != 20)
                {
                    writeRunning = false;
                    continue;
                }
                // The result only says whether the request was accepted; completion arrives later
                // in onCharacteristicWrite.
                writeSucceeded = bluetoothGatt.writeCharacteristic(characteristic);

                // Writes that need no response are dropped from the queue right away
                if (writeQueue.size() > 0 && skipResponseKeys.contains(serviceUUIDStr + characteristicUUIDStr))
                {
                    writeQueue.removeFirst();
                }
            }
            catch (Exception e)
            {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            finally
            {
                writeLock.unlock();
                // Runs after unlock on every pass, including the continue paths. The next
                // scheduled wake therefore uses the 2000 ms delay unless a write callback sets the
                // flag to true first.
                writeReady = false;
            }
        }
        LogUtil.d(TAG, "run: 写线程停止了。");
    }


    /**
     * Linear search of the configured service UUIDs by characters 4 to 8 of their string form
     * (abcd in 0000abcd-...), ignoring case. The first match wins, and null means no match.
     */
    private UUID findServiceUuid(String servicess)
    {
        for (UUID s :
                serviceUuids)
        {
            String valueStr = s.toString().substring(4, 8);
            if (servicess != null && servicess.equalsIgnoreCase(valueStr))
            {
                return s;
            }

        }
        return null;
    }



    /**
     * Same lookup as findServiceUuid, run over characteristicUuids.
     */
    private UUID findCharacteristicUuid(String characteristicUUIDs)
    {
        for (UUID characteristicUUID :
                characteristicUuids)
        {
            String valueStr = characteristicUUID.toString().substring(4, 8);
            if (characteristicUUIDs != null && characteristicUUIDs.equalsIgnoreCase(valueStr))
            {
                return characteristicUUID;
            }

        }
        return null;
    }




    private boolean disconnectRequested;
    private boolean bluetoothOff;


    // Clears the GATT cache through the hidden BluetoothGatt.refresh()
    public static boolean refreshGatt(BluetoothGatt gatt)
    {
        // Stays false for a null gatt, a missing method, or any exception from the reflective
        // call.
        boolean refreshed = false;
        if (gatt != null)
        {
            try
            {
                Method method = gatt.getClass().getMethod("refresh");
                if (method != null)
                {
                    refreshed = ((Boolean) method.invoke(gatt, new Object[0]))
                            .booleanValue();
                }
            }
            catch (Exception e)
            {
                Log.e("refreshServices()", "An exception occured while refreshing device");
            }
        }
        return refreshed;
    }


    /**
     * Receives RSSI results from onReadRemoteRssi, which calls it without a null check, so set it
     * before calling readRssi.
     */
    public void setDataCallback(IDataCallback dataCallback)
    {
        this.dataCallback = dataCallback;

    }

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private String deviceAddress;
    private BluetoothGatt bluetoothGatt;

    private IDataProcessing dataProcessing;
    private BluetoothDevice remoteDevice;


    @Override
    public IBinder onBind(Intent intent)
    {
        // Each bind loads the UUID tables for the factoryname extra and starts a new writer
        // thread, which sleeps until entries arrive.
        LogUtil.d(TAG, "onBind: first in 进入绑定");
        String factoryname = intent.getStringExtra("factoryname");
        LogUtil.d(TAG, "onBind: second factoryname:" + factoryname);
        loadFactoryModels(factoryname);

        writeRunning = true;
        writeThread = new Thread(writeRunnable);
        writeThread.start();
        LogUtil.d(TAG, "onConnectionStateChange: 执行了开启线程1");

        return binder;
    }


    /**
     * Lets an in-process client reach this service instance directly after binding.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    /**
     * Registers for adapter on/off broadcasts first, so the receiver is registered even if the
     * manager lookup fails; onDestroy unregisters it.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        if (bluetoothManager == null)
        {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null)
            {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null)
        {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
        }
    }


    /**
     * Recognises only "ODM" and "RTK"; any other name, including null, leaves bandModels and both
     * UUID lists as they were. The casts require ModelConfig to return ArrayList instances.
     */
    public void loadFactoryModels(String factoryname)
    {
        if ("ODM".equals(factoryname))
        {
            bandModels = ModelConfig.getInstance().getBandModels("ODM");
            serviceUuids = (ArrayList<UUID>) ModelConfig.getInstance().getServiceUuids("ODM");
            characteristicUuids = (ArrayList<UUID>) ModelConfig.getInstance().getCharacteristicUuids("ODM");


        }
        else if ("RTK".equals(factoryname))
        {
            bandModels = ModelConfig.getInstance().getBandModels("RTK");
            serviceUuids = (ArrayList<UUID>) ModelConfig.getInstance().getServiceUuids("RTK");
            characteristicUuids = (ArrayList<UUID>) ModelConfig.getInstance().getCharacteristicUuids("RTK");
        }

    }

    /**
     * Closes the GATT client on unbind. The worker threads are stopped by the disconnect branch of
     * gattCallback or by onDestroy.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.d(TAG, "onUnbind: 解除绑定");
        close();
        return super.onUnbind(intent);
    }


    /**
     * Must run before characteristic data arrives, because the read and notify callbacks pass
     * values to dataProcessing without a null check.
     */
    public boolean initialize()
    {
        if (bluetoothAdapter == null)
        {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        else
        {
            dataProcessing = ProductFactory.getInstance().getDataProcessing();
            LogUtil.d("myresult", "initialize: mDataProcessing:" + dataProcessing);
            return true;
        }
    }

    /**
     * Returns true both when an attempt starts and when the state is already 20. It returns false
     * only for a missing adapter, a null address, or an unresolved device. The actual outcome
     * arrives later through gattCallback.
     */
    public boolean connect(final String address)
    {
        LogUtil.d(TAG, "connect: run:" + address);
        if (bluetoothAdapter == null || address == null)
        {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        this.remoteDevice = bluetoothAdapter.getRemoteDevice(address);
        if (remoteDevice == null)
        {
            Log.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }

        if (connectionState == 20)
            return true;
        // A previous attempt that is still pending is closed before a new GATT is opened.
        if (connectionState == 24 && bluetoothGatt != null)
            bluetoothGatt.close();
        // Marks the attempt as pending (24), so a repeated call closes this GATT before opening
        // another.
        connectionState = 24;
        // autoConnect is false, so this is a direct attempt; on API 23 and higher the LE transport
        // is forced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            bluetoothGatt = remoteDevice.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        }
        else
        {
            bluetoothGatt = remoteDevice.connectGatt(this, false, gattCallback);
        }
        // Clears the flag set by stateReceiver, so the writer may run again on the new link.
        bluetoothOff = false;
        LogUtil.d(TAG, "Trying to create a new connection.");
        deviceAddress = address;
        WriteStreamAppend.method1(TAG, " 开始连接connect..." + address);
        return true;
    }

    /**
     * Last priority requested through setHighPriority, used to skip repeated requests.
     */
    boolean highPriority = false;


    /**
     * Does nothing without a GATT or when the value is unchanged. Below API 21 only the flag is
     * recorded.
     */
    public void setHighPriority(boolean enabled)
    {
        if (bluetoothGatt == null)
        {
            return;
        }

        if (highPriority == enabled)
        {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            if (enabled)
            {
                bluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            }
            else
            {
                bluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED);
            }
        }
        highPriority = enabled;
    }


    Disposable disconnectTimer;
    /**
     * Requests a disconnect and closes that same GATT 1.5 s later on the main thread. A second
     * call within that window cancels the first timer, and the new timer closes the GATT that is
     * current at the second call.
     */
    public void disconnect2()
    {
        LogUtil.d(TAG, "disconnect: run");
        if (bluetoothAdapter == null || bluetoothGatt == null)
        {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        bluetoothGatt.disconnect();


        disconnectRequested = true;
        if (disconnectTimer != null && !disconnectTimer.isDisposed())
        {
            disconnectTimer.dispose();
        }
        // Closes the GATT 1.5 s after the disconnect request: the one disconnected, not a new link's
        BluetoothGatt disconnected = bluetoothGatt;
        disconnectTimer = Flowable.timer(1500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ts -> closeGattDelayed(disconnected));
    }

    /**
     * Closes the object captured when the timer was armed, even if bluetoothGatt now points
     * elsewhere or is null.
     */
    private void closeGattDelayed(BluetoothGatt gatt) throws Exception
    {
        if (gatt != null)
        {
            gatt.close();
        }
    }




    public void setConnectionStateCallback(IConnectionStateCallback connectionStateCallback){
        this.connectionStateCallback = connectionStateCallback;
    }


    /**
     * Closes and forgets the GATT without calling disconnect; repeated calls return early once the
     * field is null.
     */
    public void close() {
        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.close();
        bluetoothGatt = null;
    }

    /**
     * Enables one notification in two steps. It first turns it on locally with
     * setCharacteristicNotification, then writes ENABLE_NOTIFICATION_VALUE to the descriptor whose
     * UUID ModelConfig supplies. The descriptor write completes in onDescriptorWrite, which
     * advances notifyQueue. A missing service or characteristic is counted as a failure instead.
     */
    public void enableNotification(UUID serviceUUID, UUID noticeUUID)
    {
        LogUtil.d(TAG, "enableNormalCharacteristicNotification: run" + " noticeUUID:" + noticeUUID + " serviceUUID:" + serviceUUID);
        if(bluetoothGatt == null)
        {
            LogUtil.d(TAG, "enableNormalCharacteristicNotification: gatt:" + bluetoothGatt );
        }

        BluetoothGattService service = bluetoothGatt.getService(serviceUUID);
        if (service == null)
        {
            logError("Rx service not found!");
            descriptorFailed += 1;
            return;
        }
        BluetoothGattCharacteristic tx = service.getCharacteristic(noticeUUID);

        if (tx == null)
        {
            logError("Tx charateristic not found!");
            descriptorFailed += 1;
            return;
        }
        bluetoothGatt.setCharacteristicNotification(tx, true);

        BluetoothGattDescriptor descriptor = tx
                .getDescriptor(ModelConfig.getInstance().getDescriptorUuid());
        descriptor
                .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        bluetoothGatt.writeDescriptor(descriptor);
        LogUtil.d(TAG, "已经开启notify enableCharacteristicNotification: TxChar:" + tx.getUuid().toString());
    }



    /**
     * Starts an asynchronous read; the value reaches dataProcessing through onCharacteristicRead.
     */
    public void readCharacteristic(UUID serviceUUID,UUID moudleCharacteristicUUID)
    {
        if (bluetoothGatt == null)
        {
            LogUtil.d(TAG,"mBluetoothGatt  为空");

            return;
        }

        BluetoothGattService gattService = bluetoothGatt.getService(serviceUUID);
        BluetoothGattCharacteristic readCharacter = gattService.getCharacteristic(moudleCharacteristicUUID);
        bluetoothGatt.readCharacteristic(readCharacter);
        LogUtil.d(TAG,"读readCharacteristicByUUID: run" +" readCharacter:" + moudleCharacteristicUUID + " serviceUUID:" + serviceUUID);
        WriteStreamAppend.method1(TAG,"读readCharacteristicByUUID: run" +" readCharacter:" + moudleCharacteristicUUID + " serviceUUID:" + serviceUUID);

    }


    /**
     * Queues a command for the first configured service and characteristic and waits for its
     * acknowledgement. When the state is 20 but HardSdk still reports disconnected, it marks
     * HardSdk connected and sets MyApplication.needLogout.
     */
    public void writeData(byte[] value)
    {
        enqueueWrite(value, serviceUuids.get(0), characteristicUuids.get(0), true);
        String hex = DigitalTrans.bytes2Hex(value);
        WriteStreamAppend.method1(TAG, "BluetoothLeService 写入原始命令：" + hex + " 是否连接状态："+connectionState+ " HardSd是否连接："+ HardSdk.getInstance().isConnected());
        if (connectionState == 20 && !HardSdk.getInstance().isConnected())
        {
            HardSdk.getInstance().setConnected(true);
            MyApplication.needLogout = true;
        }
    }

    /**
     * Puts the 16-bit service and characteristic keys in front of the payload and appends the
     * result to writeQueue under writeLock. A null UUID or value is dropped with only a log entry.
     */
    public void enqueueWrite(byte[] value, UUID serviceUUID,
                             UUID characteristicUUID, boolean shouldWaitForResponse)
    {
        if (serviceUUID == null || characteristicUUID == null)
        {
            LogUtil.d(TAG, "writeRXCharacteristic: null!!");
            return;
        }
        if (value == null)
        {
            LogUtil.d(TAG, "writeRXCharacteristic: null!!");
            return;
        }


        // A state of 19 while HardSdk still reports connected triggers a disconnect before the
        // entry is queued.
        if (connectionState == 19 && HardSdk.getInstance().isConnected()){
            disconnect2();
        }

        // Restarts the writer if it stopped, for example after a write was attempted while not
        // connected.
        if (connectionState == 20 && !writeRunning) {
            writeRunning = true;
            writeThread = new Thread(writeRunnable);
            writeThread.start();
        }



        String hex = DigitalTrans.bytes2Hex(value);
        // Example: service 0000abcd-... and characteristic 0000ef01-... give the key abcdef01.
        // With payload 0102, the queue entry is abcdef010102, stored as six bytes.
        String key = serviceUUID.toString().substring(4, 8) + characteristicUUID.toString().substring(4, 8);
        String keyHex = key + hex;
        LogUtil.d(TAG, "BluetoothLeService 写入原始数据命令：" + hex);
        try
        {
            writeLock.lock();
            writeQueue.offer(DigitalTrans.hexToBytes(keyHex));


            // Fire-and-forget marking applies per target pair and is never undone.
            if (!shouldWaitForResponse)
            {
                if (!skipResponseKeys.contains(key))
                {
                    skipResponseKeys.add(key);
                }
            }
            if (writeLock.hasWaiters(writeCondition))
            {
                // Signals only when the queue has just gone from empty to one entry. Otherwise the
                // writer already has a wake-up scheduled or a write outstanding.
                if(writeQueue.size() ==1){
                    writeCondition.signal();
                }
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        finally
        {
            writeLock.unlock();
        }


    }

    private void logError(String msg)
    {
        Log.e(TAG, msg);
    }



    /**
     * Stops everything the service started: the GATT, the adapter-state receiver and both worker
     * threads. Interrupting a thread blocked in await throws InterruptedException; the loop
     * catches it and then exits because its flag is false.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The disconnect callback closes and clears the field on the Bluetooth thread meanwhile.
        BluetoothGatt gatt = bluetoothGatt;
        if (gatt != null)
        {
            bluetoothGatt = null;
            gatt.disconnect();
            gatt.close();
        }

        if (stateReceiver != null)
        {
            try
            {
                unregisterReceiver(stateReceiver);
            }
            catch (Exception e)
            {
                Log.e(TAG, Log.getStackTraceString(e));
            }

        }

        writeRunning = false;
        Log.i(TAG, "onDestroy isRunningWrite false");
        if (writeThread.isAlive())
            writeThread.interrupt();

        notifyRunning = false;
        Log.i(TAG, "onDestroy isRunningWrite false");
        if (notifyThread.isAlive())
            notifyThread.interrupt();


    }

    private final IBinder binder = new LocalBinder();

    /**
     * The result comes back asynchronously through onReadRemoteRssi to dataCallback.
     */
    public void readRssi()
    {
        if(bluetoothGatt != null)
            bluetoothGatt.readRemoteRssi();
    }



    /**
     * On adapter STATE_OFF, marks Bluetooth as off and runs the disconnect branch of gattCallback
     * directly on the receiver's thread. It passes STATE_DISCONNECTED as both status and new
     * state, so the same cleanup runs. Other adapter states are ignored.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            int blueState =
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            if (blueState == BluetoothAdapter.STATE_OFF)
            {
                LogUtil.d(TAG, "蓝牙 关闭 blueState: STATE_OFF");
                bluetoothOff = true;
                disconnectRequested = true;


                gattCallback.onConnectionStateChange(bluetoothGatt,
                        BluetoothProfile.STATE_DISCONNECTED,
                        BluetoothProfile.STATE_DISCONNECTED);
            }

        }
    };


    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status,
                                            final int newState) {
            LogUtil.d(TAG, "onConnectionStateChange: newState:" + newState + "  status：" + status);
            WriteStreamAppend.method1(TAG, "  新连接状态 newState: " +newState + "  旧status: " +status + " 上次连接状态：" +connectionState+ " hardConnState:" + HardSdk.getInstance().isConnected() + "\n");






            // newState 2 is STATE_CONNECTED. Repeated connected events are ignored; otherwise
            // discovery starts and a 15 s check is armed.
            if (newState == 2)
            {
                if (connectionState == 20)
                    return;
                connectionState = 20;
                if (bluetoothGatt != null){
                    bluetoothGatt.discoverServices();
                    // Disconnects if no services are discovered within 15 s
                    disposables.add(Observable.timer(
                            15, TimeUnit.SECONDS)
                            .subscribe(ts -> checkServicesDiscovered(ts)));
                    disconnectRequested = false;
                }

                LogUtil.d(TAG, "newState == BluetoothProfile.STATE_CONNECTED");
            }
            else if (newState == 0)
            {




                // A disconnect with status 133 triggers a GATT cache refresh before the client is
                // closed.
                if (status == 133) {
                    refreshGatt(bluetoothGatt);


                }

                servicesDiscovered = false;
                // Cancels the pending 15 s discovery check.
                disposables.clear();



                LogUtil.d(TAG, "newState == BluetoothProfile.STATE_DISCONNECTED1");
                if (bluetoothGatt != null)
                {
                    LogUtil.d(TAG, "关闭 gatt");
                    bluetoothGatt.close();
                    bluetoothGatt = null;



                }
                // Both queues are emptied so nothing from this session is sent after a reconnect.
                if (writeThread.isAlive()) {
                    writeRunning = false;
                    try {
                        writeThread.interrupt();
                        if (writeQueue != null) {
                            writeQueue.clear();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (notifyThread.isAlive())
                {
                    notifyRunning = false;
                    try
                    {
                        notifyThread.interrupt();
                        if (notifyQueue != null)
                        {
                            notifyQueue.clear();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }




                // The callback receives 19 before the static field changes, so code that reads
                // connectionState inside it still sees the old value.
                if (connectionStateCallback != null)
                {
                    connectionStateCallback.OnConnetionStateResult(true, 19);
                }

                connectionState = 19;


            }


        }



        // Fires 15 s after a connect and disconnects unless discovery has completed.
        private void checkServicesDiscovered(Long ts) throws Exception
        {
            LogUtil.d(TAG, "onConnectionStateChange: 是否发现服务执行断连:"+System.currentTimeMillis());
            if (!servicesDiscovered && connectionState != 0)
            {

                LogUtil.d(TAG, "连接后发现服务失败 run: 5000 disconnect();");
                WriteStreamAppend.method1(TAG, " 连接后发现服务失败 run: 15秒 disconnect()");
                disconnect2();
            }

        }


        // Sets servicesDiscovered even on failure, so a failed discovery doesn't trigger the 15 s
        // disconnect. On success, and only if a state callback is registered, it starts new notify
        // and writer threads when they are not running, clearing their queues first.
        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status)
        {
            servicesDiscovered = true;
            LogUtil.d(TAG, "   onServicesDiscovered: 进入了一次onServicesDiscovered" + " 时间： " + System.currentTimeMillis());
            if (status == BluetoothGatt.GATT_SUCCESS)
            {
                if (connectionStateCallback != null)
                {
                    if (!notifyThread.isAlive())
                    {
                        if (notifyQueue != null)
                        {
                            notifyQueue.clear();
                        }
                        notifyRunning = true;


                        notifyThread = new Thread(notifyRunnable);
                        notifyThread.start();
                        LogUtil.d(TAG, "onConnectionStateChange: 开启了notify线程");
                    }

                    try
                    {
                        if (!writeThread.isAlive())
                        {
                            if (writeQueue != null)
                                writeQueue.clear();
                            writeRunning = true;


                            writeThread = new Thread(writeRunnable);
                            writeThread.start();
                            LogUtil.d(TAG, "onConnectionStateChange: 执行了开启线程2");
                        }
                    }
                    catch (Exception e)
                    {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }




                    LogUtil.d(TAG, "onServicesDiscovered: 发送连接成功消息，次数");


                }
            }

        }

        // Reads here and notifications in onCharacteristicChanged both forward the raw value and
        // characteristic UUID to dataProcessing, which initialize sets.
        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt,
                                         final BluetoothGattCharacteristic characteristic, final int status)
        {


            WriteStreamAppend.method1(TAG, "读特征值：" + DigitalTrans.bytes2Hex(characteristic.getValue()) + "  characteristic.getUuid():" + characteristic.getUuid() + "本对象：" + this + " 传递对象：" + dataProcessing);
            LogUtil.d(TAG, "--读特征 返回值:" + DigitalTrans.bytes2Hex(characteristic.getValue())
                    + "  characteristic.getUuid():" + characteristic.getUuid());

            dataProcessing.processingData(characteristic.getValue(), characteristic.getUuid());
        }


        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
        {

            dataProcessing.processingData(characteristic.getValue(), characteristic.getUuid());
        }

        // Passes the RSSI together with true and 60 to dataCallback; the status is not checked.
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status)
        {
            super.onReadRemoteRssi(gatt, rssi, status);

            dataCallback.onResult(rssi ,true , 60);
        }

        // A successful write of the configured notification descriptor pops the head of
        // notifyQueue and wakes the notify loop. A failed status on any descriptor counts toward
        // descriptorFailed.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
        {
            super.onDescriptorWrite(gatt, descriptor, status);
            LogUtil.d(TAG, " 状态：" + status + " 描述写成功了onDescriptorWrite: " + DigitalTrans.bytes2Hex(descriptor.getValue()));
            if (ModelConfig.getInstance().getDescriptorUuid().toString().equals(descriptor.getUuid().toString()) && status == BluetoothGatt.GATT_SUCCESS)
            {
                LogUtil.d(TAG, "onDescriptorWrite 消息通知size：" + notifyQueue.size());
                try
                {
                    notifyLock.lock();
                    if (notifyQueue.size() > 0)
                        notifyQueue.removeFirst();
                    notifyCondition.signal();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    notifyLock.unlock();
                }
            }
            else if (status != BluetoothGatt.GATT_SUCCESS)
            {
                descriptorFailed += 1;
            }

        }

        // Acknowledgement path for the writer. Under writeLock it sets writeReady and cancels the
        // timed wake. On GATT_SUCCESS it removes the queue head, but only when the acknowledged
        // value equals the pending one and the head is the entry that was written. The finally
        // block wakes a waiting writer whatever the status.
        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt,
                                          final BluetoothGattCharacteristic characteristic, final int status)
        {
            super.onCharacteristicWrite(gatt, characteristic, status);
            try
            {
                writeLock.lock();

                writeReady = true;

                writeHandler.removeMessages(5);
                if (characteristic != null && pendingCharacteristic != null &&
                        pendingCharacteristic.getValue() != null && Arrays.equals(pendingCharacteristic.getValue(),
                        characteristic.getValue()))
                {
                    if (status == BluetoothGatt.GATT_SUCCESS)
                    {

                        String writeStirng = DigitalTrans.bytes2Hex(characteristic.getValue());
                        LogUtil.d(TAG, "onCharacteristicWrite: run characteristic：写成功了" + " 值：" + writeStirng);

                        try
                        {
                            // Compares the full entry, including the key prefix, so a stale
                            // acknowledgement cannot remove a different head.
                            if (writeQueue.size() > 0 && Arrays.equals(lastWrittenValue, writeQueue.getFirst()))
                            {
                                writeQueue.removeFirst();
                            }
                        }
                        catch (Exception e){
                            Log.e(TAG, Log.getStackTraceString(e));
                        }

                    }
                }


            }
            catch (Exception e)
            {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            finally
            {
                if (writeLock.hasWaiters(writeCondition))
                {
                    writeCondition.signal();
                }
                writeLock.unlock();
            }
        }


    };


    /**
     * Holds the 15 s discovery timer; clear() on disconnect cancels it.
     */
    CompositeDisposable disposables = new CompositeDisposable();
}
