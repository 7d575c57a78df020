/*
 * Eager singleton whose every call returns DataProcessing.getInstance(), so all callers share one
 * parser.
 */
package com.mivoto.cpluse.ProductList;

import com.mivoto.cpluse.ProductList.odm.DataProcessing;
import com.mivoto.cpluse.ProductNeed.Jinterface.IDataProcessing;

/** Hands BluetoothLeService the parser of the one watch type the app links to. */
public class ProductFactory {

    private static final ProductFactory instance = new ProductFactory();

    public static ProductFactory getInstance() {
        return instance;
    }

    public IDataProcessing getDataProcessing() {
        return DataProcessing.getInstance();
    }
}
