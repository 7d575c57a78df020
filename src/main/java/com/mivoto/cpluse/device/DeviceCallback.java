/*
 * Abstract base for hardware SDK callbacks; it adds no members of its own.
 */
package com.mivoto.cpluse.device;

import com.mivoto.cpluse.ProductNeed.Jinterface.IHardSdkCallback;

public abstract class DeviceCallback implements IHardSdkCallback {
}
