package com.mivoto.cpluse.ui.configpage;

import android.app.Activity;

/**
 * The remote camera screen. DeviceFragment starts it, once the CAMERA permission is granted, from its remote-camera entry and when the watch asks for the shutter (callback 123).
 */
public class CameraActivity extends Activity {
}
