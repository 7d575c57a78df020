/*
 * Pairs a View type and a Model type under one name, so the step view and model implementations
 * refer to matching interfaces.
 */
package com.mivoto.cpluse.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * Contracts for steps that declare nothing beyond IView and IModel.
 */
public interface StepContract {
    interface View extends IView {
    }

    interface Model extends IModel {
    }
}
