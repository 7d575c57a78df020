package com.mivoto.cpluse.ui.mypage;

import com.mivoto.cpluse.common.BaseActivity;

/**
 * Privacy settings screen opened from the me tab. Nothing in the code gives it more to do yet.
 */
public class PrivacyActivity extends BaseActivity {
}
