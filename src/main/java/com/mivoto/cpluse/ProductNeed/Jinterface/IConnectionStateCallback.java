/*
 * Reports a connection change as a connected flag plus an int state code.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

public interface IConnectionStateCallback {
    void OnConnetionStateResult(boolean connectionState, int state);
}
