package com.mivoto.cpluse.mvp.contract;

import com.jess.arms.mvp.IView;

/**
 * View contract for steps that declares nothing beyond IView.
 */
public interface StepContract$View extends IView {

}
