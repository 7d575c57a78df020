/*
 * Receives the outcome of stopping SDK notifications as an int error code.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

public interface ITryStopSDKNotifyResult {
    /**
     * 关闭结果
     * @param errno 错误原因
     */
    void onResult(int errno);
}
