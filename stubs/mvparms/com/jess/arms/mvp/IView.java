// Stand-in for the MVPArms library (com.jess.arms): the view side of a contract.
package com.jess.arms.mvp;

public interface IView {
}
