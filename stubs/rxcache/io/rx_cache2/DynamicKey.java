// Stand-in for the RxCache library (io.rx_cache2): the key that tells entries of one provider apart.
package io.rx_cache2;

public class DynamicKey {
    final Object key;

    public DynamicKey(Object key) {
        this.key = key;
    }
}
