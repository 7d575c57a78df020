/*
 * Combines the reset title and submit with the e-mail form, so a mailed code is checked before the
 * new password is sent.
 */
package com.mivoto.cpluse.ui.guide;

/**
 * The login screen's entry for resetting the password by e-mail: the backend mails a code to the
 * address, and the password is set once the code checks out.
 */
public class ResetPwdByEmailActivity extends ResetPwdActivity {
    @Override
    protected boolean byEmail() {
        return true;
    }
}
