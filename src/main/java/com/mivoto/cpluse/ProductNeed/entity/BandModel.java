/*
 * Filled by ModelConfig.getBandModels; the fields are public and the getters only read them.
 */
package com.mivoto.cpluse.ProductNeed.entity;

import java.util.UUID;

/** The GATT service and notify characteristic of a band. */
public class BandModel {
    public UUID serviceUUID, notifyUUID;

    public UUID getServiceUUID() { return serviceUUID; }
    public UUID getNotifyUUID() { return notifyUUID; }
}
