// Stand-in for the RxCache library (io.rx_cache2): what a cache provider emits; getData() is the data.
package io.rx_cache2;

/**
 * Carries only the data, unlike the library's Reply, which also has getSource to tell memory, disk
 * and loader apart.
 */
public class Reply<T> {
    private final T data;

    public Reply(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
