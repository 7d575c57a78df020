package com.mivoto.cpluse.ui.guide;

import android.app.Activity;

/**
 * The login screen's entry for resetting the password by e-mail. LoginActivity only starts it.
 */
public class ResetPwdByEmailActivity extends Activity {
}
