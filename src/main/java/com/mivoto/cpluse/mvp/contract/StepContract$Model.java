package com.mivoto.cpluse.mvp.contract;

import com.jess.arms.mvp.IModel;

/**
 * Model contract for steps that declares nothing beyond IModel.
 */
public interface StepContract$Model extends IModel {


}
