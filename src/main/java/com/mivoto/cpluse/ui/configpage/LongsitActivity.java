package com.mivoto.cpluse.ui.configpage;

import android.app.Activity;

/**
 * The sedentary reminder screen. DeviceFragment's sedentary entry starts it while the watch is connected.
 */
public class LongsitActivity extends Activity {
}
