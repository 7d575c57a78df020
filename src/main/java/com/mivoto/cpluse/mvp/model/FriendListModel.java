/*
 * Serves paged friend lists by wrapping the UserService request in the CommonCache provider. The
 * request Observable is built first and handed to the cache with a per-user, per-page key and an
 * eviction flag. The cache's Reply is then unwrapped and re-typed through Gson before it is
 * returned. Injected Gson and Application are cleared in onDestroy.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.FriendResponse;
import com.mivoto.cpluse.mvp.contract.FriendListContract;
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

import java.util.List;

import javax.inject.Inject;

/**
 * Loads friends twenty per page, with each request routed through CommonCache and keyed by user id
 * and page number.
 */
public class FriendListModel extends BaseModel implements FriendListContract.Model {
    @Inject Gson gson;
    @Inject Application application;

    @Inject
    public FriendListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseEntity<List<FriendResponse>>> getFriends(String userId , int page,
                                                                   boolean update) {
        // Observable.just wraps the unsubscribed Retrofit Observable itself, so flatMap gets the
        // request as a value and can hand it to the cache, which decides whether to subscribe to
        // it or answer from storage. The page is sent as a string, with a fixed size of "20".
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).getFriends(userId , page+"","20"))
                .flatMap(new Function<Observable<BaseEntity<List<FriendResponse>>>, ObservableSource<BaseEntity<List<FriendResponse>>>>() {
                    // For user "42" and page 2 the dynamic key is "42_2", so page 3 of the same
                    // user is stored separately under "42_3".
                    @Override
                    public ObservableSource<BaseEntity<List<FriendResponse>>> apply(@NonNull
                                                                                     Observable<BaseEntity<List<FriendResponse>>>
                                                                     observable) throws Exception {

                        // Each user and page number has its own cache entry. Passing update=true evicts the
                        // entry for that page only, leaving other pages cached.
                        return mRepositoryManager.obtainCacheService(CommonCache.class)
                                .getFriends(observable,
                                        new DynamicKey(userId + "_" + page), new EvictDynamicKey(update))
                                .map(new Function<Reply<BaseEntity<List<FriendResponse>>>, BaseEntity<List<FriendResponse>>>() {

                                    // Unwraps RxCache's Reply, dropping its source and encryption
                                    // details, so callers get the same BaseEntity type a direct
                                    // request would give.
                                    @Override
                                    public BaseEntity<List<FriendResponse>> apply(
                                            @NonNull Reply<BaseEntity<List<FriendResponse>>> reply) throws Exception {
                                        BaseEntity<List<FriendResponse>> entity = reply.getData();
                                        if (entity == null) return null;
                                        // Round-trip through Gson so the cached data gets its generic type back
                                        Gson gson = new Gson();
                                        // Serializes and parses back with the TypeToken's full
                                        // generic type, so list elements come back as
                                        // FriendResponse objects. This local Gson shadows the
                                        // injected field, which onDestroy may already have set to
                                        // null.
                                        entity = gson.fromJson(gson.toJson(entity),
                                                new TypeToken<BaseEntity<List<FriendResponse>>>(){}.getType());
                                        return entity;
                                    }
                                });
                    }
                });
    }
}
