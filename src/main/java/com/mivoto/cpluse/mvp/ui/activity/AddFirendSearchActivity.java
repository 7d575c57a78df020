package com.mivoto.cpluse.mvp.ui.activity;

import com.mivoto.cpluse.mvp.contract.AddFirendSearchContract;
import com.mivoto.cpluse.mvp.presenter.AddFirendSearchPresenter;
import com.jess.arms.base.BaseActivity;

/**
 * View of the AddFirendSearch feature; its contract asks nothing of it yet.
 */
public class AddFirendSearchActivity extends BaseActivity<AddFirendSearchPresenter> implements AddFirendSearchContract.View {
}
