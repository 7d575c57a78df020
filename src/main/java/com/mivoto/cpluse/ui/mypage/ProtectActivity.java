package com.mivoto.cpluse.ui.mypage;

import com.mivoto.cpluse.common.BaseActivity;

/**
 * Terms of use screen opened from the login screen. Nothing in the code gives it more to do yet.
 */
public class ProtectActivity extends BaseActivity {
}
