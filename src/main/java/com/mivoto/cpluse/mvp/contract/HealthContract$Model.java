package com.mivoto.cpluse.mvp.contract;

import com.jess.arms.mvp.IModel;

/**
 * Model contract for health that declares nothing beyond IModel.
 */
public interface HealthContract$Model extends IModel {



}
