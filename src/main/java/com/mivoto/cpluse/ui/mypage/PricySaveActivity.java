package com.mivoto.cpluse.ui.mypage;

import com.mivoto.cpluse.common.BaseActivity;

/**
 * Privacy policy screen opened from the login screen. Nothing in the code gives it more to do yet.
 */
public class PricySaveActivity extends BaseActivity {
}
