package com.mivoto.cpluse.mvp.contract;

import com.jess.arms.mvp.IView;

/**
 * View contract for sleep that declares nothing beyond IView.
 */
public interface SleepContract$View extends IView {
}
