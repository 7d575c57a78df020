/*
 * A pair of public fields set through the constructor; the stamp is kept as text.
 */
package com.mivoto.cpluse.ProductNeed.entity;

/** Index and start stamp of one exercise record kept by the watch. */
public class OdmIndexInfo {
    public int index;
    public String stamp;

    public OdmIndexInfo(int index, String stamp) {
        this.index = index;
        this.stamp = stamp;
    }
}
