/*
 * Supplies a TelecomManagerFacade. On each get(), it reads every dependency from its provider and
 * passes them to CallModule.Companion.provideTelecomManagerFacade. CallProvider and
 * AudioDeviceManager are handed over as Lazy wrappers, so neither is created until the facade
 * first asks for it. The provider fields are fixed at construction. The class itself holds no
 * result, so any reuse of a facade depends on how the graph wraps this factory.
 */
package com.jaltatia.spaces.injection;

import android.content.Context;
import android.telecom.TelecomManager;

import com.jaltatia.spaces.call.CallProvider;
import com.jaltatia.spaces.call.TelecomManagerFacade;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.platform.AudioDeviceManager;
import com.jaltatia.spaces.platform.UserOverrideableFeature;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CallModule_Companion_ProvideTelecomManagerFacadeFactory implements Factory<TelecomManagerFacade> {
  private final Provider<Context> contextProvider;

  private final Provider<UserOverrideableFeature> telecomManagerFeatureProvider;

  private final Provider<TelecomManager> telecomManagerProvider;

  /**
   * Only ever read through DoubleCheck.lazy, so its get() runs at most once per Lazy wrapper, not
   * once per factory.
   */
  private final Provider<CallProvider> callProviderLazyProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  /**
   * Read the same way as callProviderLazyProvider: wrapped, never called directly here.
   */
  private final Provider<AudioDeviceManager> audioDeviceManagerLazyProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public CallModule_Companion_ProvideTelecomManagerFacadeFactory(Provider<Context> contextProvider,
      Provider<UserOverrideableFeature> telecomManagerFeatureProvider,
      Provider<TelecomManager> telecomManagerProvider,
      Provider<CallProvider> callProviderLazyProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<AudioDeviceManager> audioDeviceManagerLazyProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.contextProvider = contextProvider;
    this.telecomManagerFeatureProvider = telecomManagerFeatureProvider;
    this.telecomManagerProvider = telecomManagerProvider;
    this.callProviderLazyProvider = callProviderLazyProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.audioDeviceManagerLazyProvider = audioDeviceManagerLazyProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public TelecomManagerFacade get() {
    // The five eager providers are called right away. A failure in any of them stops construction
    // before the module method runs. The two Lazy wrappers are new on every get(), so two facades
    // never share a memoized CallProvider through this path.
    return provideTelecomManagerFacade(contextProvider.get(), telecomManagerFeatureProvider.get(), telecomManagerProvider.get(), DoubleCheck.lazy(callProviderLazyProvider), currentUserManagerProvider.get(), DoubleCheck.lazy(audioDeviceManagerLazyProvider), coroutineScopeProvider.get());
  }

  /**
   * Wraps the providers without calling any of them, so building the factory costs nothing and the
   * dependencies can still be unresolved at this point.
   */
  public static CallModule_Companion_ProvideTelecomManagerFacadeFactory create(
      Provider<Context> contextProvider,
      Provider<UserOverrideableFeature> telecomManagerFeatureProvider,
      Provider<TelecomManager> telecomManagerProvider,
      Provider<CallProvider> callProviderLazyProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<AudioDeviceManager> audioDeviceManagerLazyProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new CallModule_Companion_ProvideTelecomManagerFacadeFactory(contextProvider, telecomManagerFeatureProvider, telecomManagerProvider, callProviderLazyProvider, currentUserManagerProvider, audioDeviceManagerLazyProvider, coroutineScopeProvider);
  }

  /**
   * Takes already-resolved values, so it can be called without providers. The caller then decides
   * when the Lazy arguments first resolve.
   */
  public static TelecomManagerFacade provideTelecomManagerFacade(Context context,
      UserOverrideableFeature telecomManagerFeature, TelecomManager telecomManager,
      Lazy<CallProvider> callProviderLazy, CurrentUserManager currentUserManager,
      Lazy<AudioDeviceManager> audioDeviceManagerLazy, CoroutineScope coroutineScope) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null facade never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(CallModule.Companion.provideTelecomManagerFacade(context, telecomManagerFeature, telecomManager, callProviderLazy, currentUserManager, audioDeviceManagerLazy, coroutineScope));
  }
}
