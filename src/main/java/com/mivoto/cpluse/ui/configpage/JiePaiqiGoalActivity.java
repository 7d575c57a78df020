package com.mivoto.cpluse.ui.configpage;

import android.app.Activity;

/**
 * The metronome screen. DeviceFragment's metronome entry starts it, for watches that support one, while the watch is connected.
 */
public class JiePaiqiGoalActivity extends Activity {
}
