package com.mivoto.cpluse.mvp.ui.fragment;

import android.support.v4.app.Fragment;

import com.mivoto.cpluse.mvp.contract.ChanngerContract;

/**
 * View of the challenge tab; its contract asks nothing of it yet.
 */
public class ChanngerFragment extends Fragment implements ChanngerContract.View {
}
