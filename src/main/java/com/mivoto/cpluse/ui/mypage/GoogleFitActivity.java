package com.mivoto.cpluse.ui.mypage;

import com.mivoto.cpluse.common.BaseActivity;

/**
 * Google Fit screen opened from the me tab. Nothing in the code gives it more to do yet.
 */
public class GoogleFitActivity extends BaseActivity {
}
