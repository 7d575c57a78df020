package com.mivoto.cpluse.ui.guide;

import android.app.Activity;

/**
 * The login screen's entry for resetting the password of the phone number the SMS page verified (extra "phone"). LoginActivity only starts it.
 */
public class ResetPwdActivity extends Activity {
}
