package com.mivoto.cpluse.mvp.contract;

import com.jess.arms.mvp.IView;

/**
 * View contract for health that declares nothing beyond IView.
 */
public interface HealthContract$View extends IView {

}
