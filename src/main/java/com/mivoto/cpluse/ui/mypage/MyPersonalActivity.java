package com.mivoto.cpluse.ui.mypage;

import com.mivoto.cpluse.common.BaseActivity;

/**
 * Personal data screen (MyNewpageFragment.onPersonal). Nothing in the code gives it more to do yet.
 */
public class MyPersonalActivity extends BaseActivity {
}
