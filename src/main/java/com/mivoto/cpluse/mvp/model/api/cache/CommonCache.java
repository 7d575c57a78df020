/*
 * Declares RxCache providers: each takes the loading Observable, a DynamicKey that keeps entries
 * apart, and an EvictDynamicKey that forces a reload instead of a cached reply. Reply wraps the
 * data together with the source it came from.
 */
package com.mivoto.cpluse.mvp.model.api.cache;

import com.mivoto.cpluse.ProductNeed.entity.UserBean;
import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.FriendResponse;
import com.mivoto.cpluse.entity.MessageResponse;

import java.util.List;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

/**
 * Cache providers of the MVP models: each keeps the loader's reply per dynamic key.
 */
public interface CommonCache {

    /**
     * Each page key has its own cache entry, so page 1 and page 2 of friends are stored
     * separately.
     */
    Observable<Reply<BaseEntity<List<FriendResponse>>>> getFriends(Observable<BaseEntity<List<FriendResponse>>> friends, DynamicKey page, EvictDynamicKey evict);

    Observable<Reply<BaseEntity<List<MessageResponse>>>> getMessages(Observable<BaseEntity<List<MessageResponse>>> messages, DynamicKey page, EvictDynamicKey evict);

    Observable<Reply<BaseEntity<UserBean>>> getUserInfo(Observable<BaseEntity<UserBean>> user, DynamicKey key, EvictDynamicKey evict);
}
