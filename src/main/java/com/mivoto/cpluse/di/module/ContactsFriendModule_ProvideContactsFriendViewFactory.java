/*
 * Exposes the View held by a module as a Factory: get goes through createView and delegateView to
 * proxyProvideView, which calls getView. Nothing is cached; each call reads the module again.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.ContactsFriendContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactsFriendModule_ProvideContactsFriendViewFactory implements Factory<ContactsFriendContract.View> {
  private final ContactsFriendModule module;

  public ContactsFriendModule_ProvideContactsFriendViewFactory(ContactsFriendModule module) {
    this.module = module;
  }

  @Override
  public ContactsFriendContract.View get() {
    return createView();
  }

  public ContactsFriendContract.View createView() {
    return delegateView(this.module);
  }

  public static ContactsFriendContract.View delegateView(ContactsFriendModule module) {
    return proxyProvideView(module);
  }

  public static ContactsFriendModule_ProvideContactsFriendViewFactory create(ContactsFriendModule module) {
    return new ContactsFriendModule_ProvideContactsFriendViewFactory(module);
  }

  /** Proxies {@link ContactsFriendModule#getView()}. */
  public static ContactsFriendContract.View proxyProvideView(ContactsFriendModule instance) {
    // If the module was built with a null view, this throws NullPointerException with the message,
    // so the fault shows at lookup and not later.
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
