/*
 * Produces a MeetingBroadcaster from PlatformModule given an Android Context and a CoroutineScope.
 * Both are pulled from their providers when get() runs, context first. create stores the module
 * with the two providers, and the static provideMeetingBroadcaster serves callers that already
 * have the values.
 */
package com.jaltatia.spaces.injection;

import android.content.Context;

import com.jaltatia.spaces.platform.MeetingBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PlatformModule_ProvideMeetingBroadcasterFactory implements Factory<MeetingBroadcaster> {
  private final PlatformModule module;

  private final Provider<Context> contextProvider;

  /**
   * Whatever CoroutineScope the component binds here is forwarded unchanged to the module on every
   * get().
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public PlatformModule_ProvideMeetingBroadcasterFactory(PlatformModule module,
      Provider<Context> contextProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public MeetingBroadcaster get() {
    return provideMeetingBroadcaster(module, contextProvider.get(), coroutineScopeProvider.get());
  }

  public static PlatformModule_ProvideMeetingBroadcasterFactory create(PlatformModule module,
      Provider<Context> contextProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    return new PlatformModule_ProvideMeetingBroadcasterFactory(module, contextProvider, coroutineScopeProvider);
  }

  public static MeetingBroadcaster provideMeetingBroadcaster(PlatformModule instance,
      Context context, CoroutineScope coroutineScope) {
    // A null broadcaster from the module fails fast with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMeetingBroadcaster(context, coroutineScope));
  }
}
