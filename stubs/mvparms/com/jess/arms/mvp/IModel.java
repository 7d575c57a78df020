// Stand-in for the MVPArms library (com.jess.arms): the model side of a contract.
package com.jess.arms.mvp;

public interface IModel {
    void onDestroy();
}
