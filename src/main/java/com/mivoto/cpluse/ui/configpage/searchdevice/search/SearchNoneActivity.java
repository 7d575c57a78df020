package com.mivoto.cpluse.ui.configpage.searchdevice.search;

import android.app.Activity;

/**
 * Help for a watch that is not found or does not connect. DeviceFragment's help icon starts it. Nothing in the
 * code gives it more to do yet.
 */
public class SearchNoneActivity extends Activity {
}
