package com.mivoto.cpluse.ui.configpage.searchdevice.search;

import android.app.Activity;

/**
 * Searches for a watch to bind. DeviceFragment starts it from its add-a-device panel.
 */
public class DeviceSearchActivity extends Activity {
}
