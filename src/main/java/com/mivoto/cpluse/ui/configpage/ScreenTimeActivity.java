package com.mivoto.cpluse.ui.configpage;

import android.app.Activity;

/**
 * The screen-on time screen. DeviceFragment's screen entry starts it while the watch is connected.
 */
public class ScreenTimeActivity extends Activity {
}
