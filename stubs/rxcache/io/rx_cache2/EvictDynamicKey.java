// Stand-in for the RxCache library (io.rx_cache2): whether to drop the entry under the DynamicKey
// and load it again.
package io.rx_cache2;

public class EvictDynamicKey {
    final boolean evict;

    public EvictDynamicKey(boolean evict) {
        this.evict = evict;
    }
}
