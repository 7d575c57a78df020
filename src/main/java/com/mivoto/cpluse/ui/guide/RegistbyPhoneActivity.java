package com.mivoto.cpluse.ui.guide;

import android.app.Activity;

/**
 * The login screen's entry for registering with the phone number the SMS page verified (extra "phone"). LoginActivity only starts it.
 */
public class RegistbyPhoneActivity extends Activity {
}
