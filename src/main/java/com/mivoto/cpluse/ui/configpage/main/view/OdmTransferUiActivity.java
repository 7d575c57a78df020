package com.mivoto.cpluse.ui.configpage.main.view;

import android.app.Activity;

/**
 * Shows a picture transfer to the watch. DeviceFragment starts it when a transfer begins (callbacks 113, 114) unless isRunning says it is already up.
 */
public class OdmTransferUiActivity extends Activity {
    public static boolean isRunning;
}
