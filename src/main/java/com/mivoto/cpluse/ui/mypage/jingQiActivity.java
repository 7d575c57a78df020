package com.mivoto.cpluse.ui.mypage;

import com.mivoto.cpluse.common.BaseActivity;

/**
 * Period set-up screen, opened from the me tab while no start day is stored. Nothing in the code gives it more to do yet.
 */
public class jingQiActivity extends BaseActivity {
}
