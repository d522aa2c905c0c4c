/*
 * Dagger factory that produces a new ConferenceServiceControllerImpl on each get call from a
 * Context, a clock and a CoroutineScope. get resolves each provider once and passes the values
 * through newInstance to the constructor.
 */
package com.jaltatia.spaces.conference.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class ConferenceServiceControllerImpl_Factory implements Factory<ConferenceServiceControllerImpl> {
  private final Provider<Context> contextProvider;

  /**
   * The clock is a no-argument Kotlin function returning a Long. The provider supplies the
   * function itself, so the time is read whenever the controller invokes it, not when this factory
   * runs.
   */
  private final Provider<Function0<Long>> clockProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public ConferenceServiceControllerImpl_Factory(Provider<Context> contextProvider,
      Provider<Function0<Long>> clockProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.contextProvider = contextProvider;
    this.clockProvider = clockProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ConferenceServiceControllerImpl get() {
    return newInstance(contextProvider.get(), clockProvider.get(), coroutineScopeProvider.get());
  }

  public static ConferenceServiceControllerImpl_Factory create(Provider<Context> contextProvider,
      Provider<Function0<Long>> clockProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new ConferenceServiceControllerImpl_Factory(contextProvider, clockProvider, coroutineScopeProvider);
  }

  public static ConferenceServiceControllerImpl newInstance(Context context,
      Function0<Long> clock, CoroutineScope coroutineScope) {
    return new ConferenceServiceControllerImpl(context, clock, coroutineScope);
  }
}
