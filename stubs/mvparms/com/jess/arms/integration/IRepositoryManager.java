// Stand-in for the MVPArms library (com.jess.arms): hands out network services and cache providers.
package com.jess.arms.integration;

public interface IRepositoryManager {
    /** The Retrofit service for the interface. */
    <T> T obtainRetrofitService(Class<T> service);

    /** The cache provider for the interface. */
    <T> T obtainCacheService(Class<T> cache);
}
