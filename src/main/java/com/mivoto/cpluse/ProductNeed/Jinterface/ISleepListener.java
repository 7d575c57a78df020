/*
 * Bare notice that sleep data changed; it carries no values.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

public interface ISleepListener {
    void onSleepChange();
}
