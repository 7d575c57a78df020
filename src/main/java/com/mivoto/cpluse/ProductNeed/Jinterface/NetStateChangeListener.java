/*
 * Parameterless notice that the network state changed.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

public interface NetStateChangeListener {
    void onNetStateChange();
}
