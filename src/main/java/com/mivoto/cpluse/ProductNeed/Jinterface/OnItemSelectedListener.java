/*
 * Reports the selected position as an int index.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

public interface OnItemSelectedListener {
    void onItemSelected(int pos);
}
