package com.mivoto.cpluse.ui.guide;

import android.app.Activity;

/**
 * The guide to the bound watch (extras "type" = device factory, "deviceName"). DeviceFragment's guide entry starts it when the guide is not on the net.
 */
public class UserGuideActivity extends Activity {
}
