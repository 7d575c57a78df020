/*
 * Called by the activity's component from inject(this), with the search presenter that component
 * built.
 */
package com.mivoto.cpluse.mvp.ui.activity;

import com.mivoto.cpluse.mvp.presenter.FirendFsSearchPresenter;

/**
 * Sets the activity's injected search presenter, so the field cannot be private.
 */
public final class FriendFsListActivity_MembersInjector {
  public static void injectMSearchPresenter(FriendFsListActivity instance, FirendFsSearchPresenter mSearchPresenter) {
    instance.mSearchPresenter = mSearchPresenter;
  }
}
