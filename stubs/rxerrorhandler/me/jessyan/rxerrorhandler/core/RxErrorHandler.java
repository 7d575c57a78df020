// Stand-in for the RxErrorHandler library (me.jessyan.rxerrorhandler): the app-wide handler of
// stream errors that no subscriber handles itself; it logs them.
package me.jessyan.rxerrorhandler.core;

import android.util.Log;

public class RxErrorHandler {
    public void handleError(Throwable t) {
        Log.w("RxErrorHandler", t);
    }
}
