/*
 * Pairs a View type and a Model type under one name, so sleep's view and model implementations
 * refer to matching interfaces.
 */
package com.mivoto.cpluse.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * Contracts for sleep that declare nothing beyond IView and IModel.
 */
public interface SleepContract {
    interface View extends IView {
    }

    interface Model extends IModel {
    }
}
