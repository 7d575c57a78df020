/*
 * Result sink: onResult returns any object and onSynchronizingResult a string, each with a success
 * flag and a type.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

public interface IDataCallback {
    void onResult(final Object result, boolean status, int type);
    void onSynchronizingResult(final String result, boolean status, int type);
}
