/*
 * Binding is refused with a null binder and no command handling is overridden, so the service does
 * nothing beyond running.
 */
package com.mivoto.cpluse.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by MainActivity when it is created and stopped in its onDestroy: while the main screen
 * lives, the app's process holds a started service.
 */
public class JobHandleService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
