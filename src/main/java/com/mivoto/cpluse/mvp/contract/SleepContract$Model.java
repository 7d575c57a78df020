package com.mivoto.cpluse.mvp.contract;

import com.jess.arms.mvp.IModel;

/**
 * Model contract for sleep that declares nothing beyond IModel.
 */
public interface SleepContract$Model extends IModel {

}
