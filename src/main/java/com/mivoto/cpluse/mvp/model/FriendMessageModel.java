/*
 * Reads paged messages through the CommonCache provider and sends read and delete actions directly
 * to UserService. The read builds the request Observable and passes it to the cache with a
 * user-and-page key and an eviction flag. It then unwraps the cached Reply and re-types it with
 * Gson. The two write calls leave every cached page as it was.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.MessageResponse;
import com.mivoto.cpluse.mvp.contract.FriendMessageContract;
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
 * Loads messages twenty per page through CommonCache, keyed by user and page. Marking a message read and
 * deleting one go straight to UserService, with no cache.
 */
public class FriendMessageModel extends BaseModel implements FriendMessageContract.Model {
    @Inject Gson gson;
    @Inject Application application;

    @Inject
    public FriendMessageModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseEntity<List<MessageResponse>>> getMessages(String userId, int page, boolean update) {
        // The request itself is the item emitted by just, so flatMap can give the cache an
        // unsubscribed loader. The page goes out as text with a fixed page size of "20", so page 1
        // for user "7" is cached under "7_1".
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).getMessages(userId,page+"", "20"))
                .flatMap(new Function<Observable<BaseEntity<List<MessageResponse>>>, ObservableSource<BaseEntity<List<MessageResponse>>>>() {
                    @Override
                    public ObservableSource<BaseEntity<List<MessageResponse>>> apply(
                            @NonNull Observable<BaseEntity<List<MessageResponse>>> observable) throws Exception {
                        // One cache entry exists per user and page number. update=true evicts only the
                        // entry for the requested page.
                        return mRepositoryManager.obtainCacheService(CommonCache.class)
                                .getMessages(observable,new DynamicKey(userId + "_" + page), new EvictDynamicKey(update))
                                .map(new Function<Reply<BaseEntity<List<MessageResponse>>>, BaseEntity<List<MessageResponse>>>() {
                                    // Takes the data out of RxCache's Reply so subscribers see a
                                    // plain BaseEntity, the same shape as an uncached call.
                                    @Override
                                    public BaseEntity<List<MessageResponse>> apply(
                                            @NonNull Reply<BaseEntity<List<MessageResponse>>> reply) throws Exception {
                                        BaseEntity<List<MessageResponse>> entity = reply.getData();
                                        if (entity == null)  return null;
                                        // Round-trip through Gson so the cached data gets its generic type back
                                        Gson gson = new Gson();
                                        // Converts through JSON with the TypeToken's full generic
                                        // type so each element comes back as MessageResponse. The
                                        // local Gson hides the injected field, which may be null
                                        // after onDestroy.
                                        entity = gson.fromJson(gson.toJson(entity),
                                                new TypeToken<BaseEntity<List<MessageResponse>>>(){}.getType());
                                        return entity;
                                    }
                                });
                    }
                });
    }

    /**
     * Nothing in the message cache is evicted here, so a page cached before this call keeps its
     * earlier contents until getMessages runs with update=true for that page.
     */
    @Override
    public Observable<BaseEntity< Object>> markMessageRead(String userId, String id) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).markMessageRead(userId, id);
    }

    /**
     * Arguments reach the service in the order userId, otherId, id; like markMessageRead, this
     * returns the raw service Observable without touching cached pages.
     */
    @Override
    public Observable<BaseEntity< Object>> deleteMessage(String userId, String otherId, String id) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).deleteMessage(userId, otherId,id);
    }
}
