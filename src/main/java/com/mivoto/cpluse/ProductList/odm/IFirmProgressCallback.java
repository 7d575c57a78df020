package com.mivoto.cpluse.ProductList.odm;

/** Progress of a firmware upgrade and the outcome of a picture transfer, reported by WriteCommand. */
public interface IFirmProgressCallback {

    /** @param progress percent sent, 0-100 */
    void onResult(int progress);

    /** @param state 0 when a file could not be downloaded, 320 when the watch verified a picture */
    void onPicTransState(int state);
}
