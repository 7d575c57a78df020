/*
 * Fragment base that remembers the activity it was attached to and returns it from getContext,
 * falling back to the application object before attachment.
 */
package com.mivoto.cpluse.common;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.mivoto.cpluse.app.MyApplication;

public class BaseFragment extends Fragment {
    private Activity mActivity;

    @Override
    public Context getContext() {
        return mActivity == null ? MyApplication.getInstance() : mActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = getActivity();
    }

}
