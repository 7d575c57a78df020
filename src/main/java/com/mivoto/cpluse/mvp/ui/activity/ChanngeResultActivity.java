package com.mivoto.cpluse.mvp.ui.activity;

import com.mivoto.cpluse.mvp.contract.ChanngeResultContract;

/**
 * Reviews of a finished challenge: its contract asks what ChanngeProgressActivity's does, and shows them the same way.
 */
public class ChanngeResultActivity extends ChanngeProgressActivity implements ChanngeResultContract.View {
}
