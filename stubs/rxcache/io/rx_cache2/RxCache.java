// Stand-in for the RxCache library (io.rx_cache2): turns a cache-provider interface into working
// calls. Each method takes the loading Observable and optionally a DynamicKey and an EvictDynamicKey,
// and returns Observable<Reply<T>>: the entry kept for (method, key), or else the loader's result,
// which is then kept. Entries live in memory for the life of this object.
package io.rx_cache2;

import io.reactivex.Observable;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RxCache {
    private final Map<String, Object> entries = new ConcurrentHashMap<>();

    /**
     * Method annotations such as LifeCache are ignored here, so entries never expire, whereas
     * RxCache drops an entry once its LifeCache time has passed.
     */
    public <T> T using(Class<T> providers) {
        return providers.cast(Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                    Observable<Object> loader = null;
                    Object key = "";
                    boolean evict = false;
                    for (Object arg : args) {
                        if (arg instanceof Observable) loader = (Observable<Object>) arg;
                        else if (arg instanceof DynamicKey) key = ((DynamicKey) arg).key;
                        else if (arg instanceof EvictDynamicKey) evict = ((EvictDynamicKey) arg).evict;
                    }
                    String id = providers.getName() + "." + method.getName() + "$" + key;
                    if (evict) entries.remove(id);
                    Object kept = entries.get(id);
                    if (kept != null) return Observable.just(new Reply<>(kept));
                    return loader.map(data -> {
                        entries.put(id, data);
                        return new Reply<>(data);
                    });
                }));
    }
}
