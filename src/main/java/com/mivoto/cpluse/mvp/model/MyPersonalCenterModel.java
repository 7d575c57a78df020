/*
 * Fetches a user profile by passing the UserService request, which carries a token and user id, to
 * CommonCache.getUserInfo. The cache key is built from the user id alone. The cache's Reply is
 * then unwrapped and re-typed through Gson. Because the token is not in the key, cached data for a
 * user can be returned whatever token a later call carries.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.cpluse.ProductNeed.entity.UserBean;
import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.mvp.contract.MyPersonalCenterContract;
import com.mivoto.cpluse.mvp.model.api.cache.CommonCache;
import com.mivoto.cpluse.mvp.model.api.service.UserService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

import javax.inject.Inject;

/**
 * Loads a user's profile through CommonCache, one cache entry per user id.
 */
public  class MyPersonalCenterModel extends BaseModel implements MyPersonalCenterContract.Model {
    @Inject Gson gson;
    @Inject
    Application application;


    @Inject
    public MyPersonalCenterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseEntity<UserBean>> getUserInfo(String token,String userId ,boolean update) {
        // The unsubscribed request Observable is emitted as an item, so it can act as the cache's
        // loader instead of firing straight away.
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).getUserInfo(token,userId))
                .flatMap(new Function<Observable<BaseEntity<UserBean>>, ObservableSource<BaseEntity<UserBean>>>() {
                    // For example, getUserInfo(t, "42", true) drops entry "42" and loads it again
                    // using t. The same call with false can answer from that entry without running
                    // the request.
                    @Override
                    public ObservableSource<BaseEntity<UserBean>> apply(
                            @NonNull Observable<BaseEntity<UserBean>> baseEntityObservable)
                            throws Exception {
                        // Keyed by the user id asked for; update=true evicts that user's entry.
                        return mRepositoryManager.obtainCacheService(CommonCache.class)
                                .getUserInfo(baseEntityObservable,
                                        new DynamicKey(userId), new EvictDynamicKey(update))
                                .map(new Function<Reply<BaseEntity<UserBean>>,
                                        BaseEntity<UserBean>>() {
                                    // Strips RxCache's Reply wrapper so callers receive the same
                                    // BaseEntity<UserBean> a direct request returns.
                                    @Override
                                    public BaseEntity<UserBean> apply(
                                            @NonNull Reply<BaseEntity<UserBean>> reply)
                                            throws Exception {
                                        BaseEntity<UserBean> entity = reply.getData();
                                        if (entity == null) return  null;
                                        // Round-trip through Gson so the cached data gets its generic type back
                                        Gson gson = new Gson();
                                        // The JSON round trip with the TypeToken restores UserBean
                                        // as the typed payload. The local Gson shadows the
                                        // injected field, which onDestroy sets to null.
                                        entity = gson.fromJson(gson.toJson(entity),
                                                new TypeToken<BaseEntity<UserBean>>(){}.getType());
                                        return  entity;
                                    }
                                });

                    }
                });
    }

}
