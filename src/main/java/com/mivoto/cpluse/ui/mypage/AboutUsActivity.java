package com.mivoto.cpluse.ui.mypage;

import com.mivoto.cpluse.common.BaseActivity;

/**
 * "About us" screen opened from the me tab. Nothing in the code gives it more to do yet.
 */
public class AboutUsActivity extends BaseActivity {
}
