package com.mivoto.cpluse.mvp.ui.activity;

import com.mivoto.cpluse.common.BaseActivity;

/**
 * Personal centre screen, entered with the shared avatar "head". Nothing in the code gives it more to do yet.
 */
public class MyPersonalCenterActivity extends BaseActivity {
}
