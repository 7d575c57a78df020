package com.mivoto.cpluse.ui.mypage;

import com.mivoto.cpluse.common.BaseActivity;

/**
 * Notification-access help screen opened from NoticePushActivity. Nothing in the code gives it more to do yet.
 */
public class AuthorActivity extends BaseActivity {
}
