// Stand-in for the MVPArms library (com.jess.arms): IRepositoryManager over a Retrofit and an
// RxCache, each interface made once.
package com.jess.arms.integration;

import io.rx_cache2.RxCache;
import java.util.HashMap;
import java.util.Map;
import retrofit2.Retrofit;

public class RepositoryManager implements IRepositoryManager {
    private final Retrofit retrofit;
    private final RxCache rxCache;
    private final Map<Class<?>, Object> services = new HashMap<>(), caches = new HashMap<>();

    public RepositoryManager(Retrofit retrofit, RxCache rxCache) {
        this.retrofit = retrofit;
        this.rxCache = rxCache;
    }

    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        Object s = services.get(service);
        if (s == null) services.put(service, s = retrofit.create(service));
        return service.cast(s);
    }

    @Override
    public synchronized <T> T obtainCacheService(Class<T> cache) {
        Object c = caches.get(cache);
        if (c == null) caches.put(cache, c = rxCache.using(cache));
        return cache.cast(c);
    }
}
