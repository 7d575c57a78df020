/*
 * Supplies the week-rank contract's View for injection: get() and provideInstance() both route to
 * proxyProvideView, which asks the held module for its view through getView() and refuses a null
 * result.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.FirendWeekRankContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirendWeekRankModule_ProvideFirendWeekRankViewFactory implements Factory<FirendWeekRankContract.View> {
  private final FirendWeekRankModule module;

  public FirendWeekRankModule_ProvideFirendWeekRankViewFactory(FirendWeekRankModule module) {
    this.module = module;
  }

  @Override
  public FirendWeekRankContract.View get() {
    return provideInstance(module);
  }

  public static FirendWeekRankContract.View provideInstance(FirendWeekRankModule module) {
    return proxyProvideView(module);
  }

  public static FirendWeekRankModule_ProvideFirendWeekRankViewFactory create(
      FirendWeekRankModule module) {
    // Same as calling the constructor; this static form adds no other step.
    return new FirendWeekRankModule_ProvideFirendWeekRankViewFactory(module);
  }

  public static FirendWeekRankContract.View proxyProvideView(FirendWeekRankModule instance) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when
    // getView() returns null, so the failure shows up at injection time rather than later in the
    // object that receives the view.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
