/*
 * Gives each watch SDK a bound BluetoothLeService. initialize(context) creates the
 * BLEServiceOperate, and bindDeviceType starts the bind, which does not finish at once. When the
 * bind completes, onServiceConnected wires this object in as the service's connection-state and
 * data callback, then runs the subclass hook, then the outside IBleServiceInit listener. Until
 * then mBluetoothLeService is null, so readRssi and connect need the bind done first, while
 * disconnect does nothing. Only the RSSI result type is relayed to the registered IDataCallback.
 */
package com.mivoto.cpluse.ProductList;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivoto.cpluse.ProductNeed.Jinterface.IBleServiceInit;
import com.mivoto.cpluse.ProductNeed.Jinterface.ICommonSDKIntf;
import com.mivoto.cpluse.ProductNeed.Jinterface.IConnectionStateCallback;
import com.mivoto.cpluse.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.cpluse.ProductNeed.Jinterface.IHeartRateListener;
import com.mivoto.cpluse.ProductNeed.Jinterface.IRealDataSubject;
import com.mivoto.cpluse.ProductNeed.Jinterface.ISleepListener;
import com.mivoto.cpluse.ProductNeed.Jinterface.IStepListener;

/**
 * Base of a watch SDK: binds BluetoothLeService for one factory layout, takes the link state and
 * RSSI from it, and hands connect/disconnect/RSSI to it. Subclasses build their commands once the
 * service is bound (onChildBleServiceInitOK).
 */
public abstract class BleBaseSdk implements ICommonSDKIntf, IDataCallback, IHeartRateListener, IStepListener,
        ISleepListener, IConnectionStateCallback {

    protected Context mContext;
    /**
     * Null before the first onServiceConnected and again after unbind or onServiceDisconnected;
     * the guards in unbind and disconnect test it.
     */
    protected BluetoothLeService mBluetoothLeService;
    protected IDataCallback mIDataCallback;
    protected IRealDataSubject mIRealDataSubject;
    protected BLEServiceOperate mBLEServiceOperate;
    private IBleServiceInit serviceInitListener;

    /** Binds BluetoothLeService with the intent extra "factoryname" that selects its UUID layout. */
    protected class BLEServiceOperate implements ServiceConnection {

        /**
         * BIND_AUTO_CREATE starts the service if it is not running; the bind completes later in
         * onServiceConnected, so nothing here touches mBluetoothLeService.
         */
        public void bindDeviceType(String factoryName) {
            Intent intent = new Intent(mContext, BluetoothLeService.class);
            intent.putExtra("factoryname", factoryName);
            mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }

        public void unbind() {
            // The null test keeps a second unbind from reaching unbindService, which throws for a
            // connection that is no longer bound.
            if (mBluetoothLeService != null) {
                mContext.unbindService(this);
                mBluetoothLeService = null;
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            // The service is initialized and given both callbacks before the subclass hook runs,
            // so commands built there already have their replies routed back here; the outside
            // listener hears last.
            mBluetoothLeService.initialize();
            mBluetoothLeService.setConnectionStateCallback(BleBaseSdk.this);
            mBluetoothLeService.setDataCallback(BleBaseSdk.this);
            onChildBleServiceInitOK();
            if (serviceInitListener != null) {
                serviceInitListener.onBleServiceInitOK();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Fires when the service's host stops unexpectedly, not on unbind; clearing the field
            // makes disconnect a no-op until the next bind.
            mBluetoothLeService = null;
        }
    }

    @Override
    public boolean initialize(Context context) {
        mContext = context;
        mBLEServiceOperate = new BLEServiceOperate();
        // Always true; the bind itself happens only when bindDeviceType is called.
        return true;
    }

    public abstract void onChildBleServiceInitOK();

    /** The service reports only RSSI (60) here; it goes straight on. */
    @Override
    public void onResult(Object result, boolean status, int type) {
        // Every other type is dropped here, and nothing is relayed before setIDataCallBack has
        // been called.
        if (type == 60 && mIDataCallback != null) {
            mIDataCallback.onResult(result, status, type);
        }
    }

    @Override
    public boolean isThirdSdk() {
        return false;
    }

    @Override
    public void readRssi() {
        // Requires a bound service; before onServiceConnected mBluetoothLeService is null.
        mBluetoothLeService.readRssi();
    }

    @Override
    public void connect(String address) {
        // Like readRssi, needs the bound service; the address is passed to it unchanged.
        mBluetoothLeService.connect(address);
    }

    @Override
    public void disconnect() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect2();
        }
    }

    @Override
    public void checkExerciseStatus(int status) {
    }

    @Override
    public void changeAutoHeartRate(boolean isOpen) {
    }

    @Override
    public void setDrinkWater(boolean enable, int repeat, int startHour, int stopHour, int interval) {
    }

    @Override
    public void setOnServiceInitListener(IBleServiceInit listener) {
        serviceInitListener = listener;
    }

    @Override
    public void setRealDataSubject(IRealDataSubject realDataSubject) {
        mIRealDataSubject = realDataSubject;
    }

    @Override
    public void setIDataCallBack(IDataCallback callBack) {
        mIDataCallback = callBack;
    }
}
