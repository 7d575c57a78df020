package com.mivoto.cpluse.mvp.ui.activity;

import com.mivoto.cpluse.common.BaseActivity;

/**
 * Friends screen; "haveNewMsg" tells whether unread messages wait. Nothing in the code gives it more to do yet.
 */
public class MyFriendActivity extends BaseActivity {
}
