/*
 * Supplies DtmfTonePlayer to Dagger by calling the module's provideDtmfTonesPlayer with a Context
 * and a CoroutineScope. create only stores the module and the two providers. Each get() then
 * resolves both providers and calls the module method again, so any sharing of the player comes
 * from the module method or from a caching provider wrapped around this factory.
 */
package com.jaltatia.spaces.injection;

import android.content.Context;

import com.jaltatia.spaces.call.DtmfTonePlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class DtmfTonePlayerModule_ProvideDtmfTonesPlayerFactory implements Factory<DtmfTonePlayer> {
  /**
   * The module instance whose provide method is called on every get().
   */
  private final DtmfTonePlayerModule module;

  /**
   * This provider is read lazily, on each get(), not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  /**
   * Resolved on each get(), in the same call as the context.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public DtmfTonePlayerModule_ProvideDtmfTonesPlayerFactory(DtmfTonePlayerModule module,
      Provider<Context> contextProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public DtmfTonePlayer get() {
    // The context is fetched before the scope, following Java's left-to-right argument evaluation.
    return provideDtmfTonesPlayer(module, contextProvider.get(), coroutineScopeProvider.get());
  }

  /**
   * Creating the factory calls neither provider, so it stays cheap and does not build the player's
   * dependencies.
   */
  public static DtmfTonePlayerModule_ProvideDtmfTonesPlayerFactory create(
      DtmfTonePlayerModule module, Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new DtmfTonePlayerModule_ProvideDtmfTonesPlayerFactory(module, contextProvider, coroutineScopeProvider);
  }

  /**
   * This static form lets callers that already hold the context and scope bypass the providers.
   */
  public static DtmfTonePlayer provideDtmfTonesPlayer(DtmfTonePlayerModule instance,
      Context context, CoroutineScope coroutineScope) {
    // A null return from the module throws NullPointerException here instead of passing null into
    // the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideDtmfTonesPlayer(context, coroutineScope));
  }
}
