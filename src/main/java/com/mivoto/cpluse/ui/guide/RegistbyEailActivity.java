/*
 * Switches RegistbyPhoneActivity to its e-mail path: address hint, code row shown, address format
 * checked, and mailed code verified before registering.
 */
package com.mivoto.cpluse.ui.guide;

/**
 * The login screen's entry for registering with an e-mail address: the backend mails a code to the
 * address, and the account is registered once the code checks out.
 */
public class RegistbyEailActivity extends RegistbyPhoneActivity {
    @Override
    protected boolean byEmail() {
        return true;
    }
}
