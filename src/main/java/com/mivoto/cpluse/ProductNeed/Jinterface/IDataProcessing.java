/*
 * Consumer of raw bytes from the device, optionally tagged with the UUID they arrived under.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

import java.util.UUID;

/**
 * 实现一个处理数据的接口
 */
public interface IDataProcessing {
    void processingData(byte[] value);

    void processingData(byte[] value, UUID uuid);
}
