package com.mivoto.cpluse.ui.configpage;

import android.app.Activity;

/**
 * The drink reminder screen. DeviceFragment's drink entry starts it while the watch is connected.
 */
public class DrinkActivity extends Activity {
}
