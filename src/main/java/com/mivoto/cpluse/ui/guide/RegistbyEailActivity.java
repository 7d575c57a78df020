package com.mivoto.cpluse.ui.guide;

import android.app.Activity;

/**
 * The login screen's entry for registering with an e-mail address. LoginActivity only starts it.
 */
public class RegistbyEailActivity extends Activity {
}
