package com.mivoto.cpluse.mvp.ui.activity;

import com.mivoto.cpluse.mvp.contract.ContactsFriendContract;
import com.mivoto.cpluse.mvp.presenter.ContactsFriendPresenter;
import com.jess.arms.base.BaseActivity;

/**
 * View of the ContactsFriend feature; its contract asks nothing of it yet.
 */
public class ContactsFriendActivity extends BaseActivity<ContactsFriendPresenter> implements ContactsFriendContract.View {
}
