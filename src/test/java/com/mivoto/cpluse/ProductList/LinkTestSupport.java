/*
 * Helpers for Robolectric tests that run the app's BLE link against a watch model. They bind the
 * real BluetoothLeService, clear the reply parser's static instance between tests, and poll for a
 * condition while moving the main looper forward in step with wall-clock time.
 */
package com.mivoto.cpluse.ProductList;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.mivoto.cpluse.ProductList.odm.DataProcessing;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** What the tests share that link the app to the watch through its BLE service. */
public final class LinkTestSupport {
    private LinkTestSupport() {
    }

    /** Robolectric does not create bound services: hands the app the service its bind intent would get. */
    public static ServiceController<BluetoothLeService> bindLinkService(Application app) {
        // create() runs the service's onCreate. The same intent, carrying factoryname ODM, is used
        // both for creation and for onBind.
        Intent intent = new Intent(app, BluetoothLeService.class).putExtra("factoryname", "ODM");
        ServiceController<BluetoothLeService> service = Robolectric.buildService(BluetoothLeService.class, intent).create();
        // Registering this binder for the component makes the app's bindService calls connect to
        // this one service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class), service.get().onBind(intent));
        return service;
    }

    /** A fresh process: the reply parser keeps its transfer state for the life of the process. */
    public static void resetReplyParser() throws Exception {
        Field parser = DataProcessing.class.getDeclaredField("mDataProcessing");
        parser.setAccessible(true);
        // The field is static, so it is set on the class with a null target. If the name does not
        // match a declared field, getDeclaredField throws NoSuchFieldException.
        parser.set(null, null);
    }

    /** Waits for the stand-in watch, which answers on its own radio thread in real time. */
    public static void await(Callable<Boolean> done) throws Exception {
        // Gives up after 60 seconds of real time. The assertion is checked before each sleep, so a
        // condition that never holds fails with the stalled message.
        long last = System.currentTimeMillis(), end = last + 60000;
        while (!done.call()) {
            assertTrue("the watch link stalled", last < end);
            Thread.sleep(5);
            // the main looper's clock keeps pace with the watch's radio thread
            long now = System.currentTimeMillis();
            // Idling by exactly the real time that passed lets delayed main-thread tasks run when
            // they would on a device.
            ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
            last = now;
        }
    }
}
