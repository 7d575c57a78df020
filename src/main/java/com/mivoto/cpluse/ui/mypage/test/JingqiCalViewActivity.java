package com.mivoto.cpluse.ui.mypage.test;

import com.mivoto.cpluse.common.BaseActivity;

/**
 * Period calendar screen, opened once a start day is stored. Nothing in the code gives it more to do yet.
 */
public class JingqiCalViewActivity extends BaseActivity {
}
