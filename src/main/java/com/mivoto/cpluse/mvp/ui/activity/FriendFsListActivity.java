package com.mivoto.cpluse.mvp.ui.activity;

import com.mivoto.cpluse.common.BaseActivity;

/**
 * Fans ("type" "2") or follows ("type" "1") of the user in "userId"/"userName". Nothing in the code gives it more to do yet.
 */
public class FriendFsListActivity extends BaseActivity {
}
