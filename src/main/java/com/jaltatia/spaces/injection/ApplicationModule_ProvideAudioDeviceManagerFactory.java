/*
 * Builds an AudioDeviceManager by letting ApplicationModule combine a Context, a CoroutineScope
 * and two UserOverrideableFeature values. The factory stores one provider per dependency. get()
 * resolves all four at call time and passes them, with the module, to provideAudioDeviceManager,
 * which runs the module method and rejects a null result.
 */
package com.jaltatia.spaces.injection;

import android.content.Context;

import com.jaltatia.spaces.platform.AudioDeviceManager;
import com.jaltatia.spaces.platform.UserOverrideableFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ApplicationModule_ProvideAudioDeviceManagerFactory implements Factory<AudioDeviceManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<UserOverrideableFeature> telecomManagerFeatureProvider;

  /**
   * This field has the same type as telecomManagerFeatureProvider, so swapping the two in the
   * constructor or in get() would still compile but would hand each feature to the other
   * parameter.
   */
  private final Provider<UserOverrideableFeature> audioDeviceManagerFeatureProvider;

  public ApplicationModule_ProvideAudioDeviceManagerFactory(ApplicationModule module,
      Provider<Context> contextProvider, Provider<CoroutineScope> coroutineScopeProvider,
      Provider<UserOverrideableFeature> telecomManagerFeatureProvider,
      Provider<UserOverrideableFeature> audioDeviceManagerFeatureProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.telecomManagerFeatureProvider = telecomManagerFeatureProvider;
    this.audioDeviceManagerFeatureProvider = audioDeviceManagerFeatureProvider;
  }

  @Override
  public AudioDeviceManager get() {
    // Providers are read in the order context, scope, telecom feature, audio device feature, which
    // matches the parameter order of provideAudioDeviceManager.
    return provideAudioDeviceManager(module, contextProvider.get(), coroutineScopeProvider.get(), telecomManagerFeatureProvider.get(), audioDeviceManagerFeatureProvider.get());
  }

  public static ApplicationModule_ProvideAudioDeviceManagerFactory create(ApplicationModule module,
      Provider<Context> contextProvider, Provider<CoroutineScope> coroutineScopeProvider,
      Provider<UserOverrideableFeature> telecomManagerFeatureProvider,
      Provider<UserOverrideableFeature> audioDeviceManagerFeatureProvider) {
    return new ApplicationModule_ProvideAudioDeviceManagerFactory(module, contextProvider, coroutineScopeProvider, telecomManagerFeatureProvider, audioDeviceManagerFeatureProvider);
  }

  public static AudioDeviceManager provideAudioDeviceManager(ApplicationModule instance,
      Context context, CoroutineScope coroutineScope,
      UserOverrideableFeature telecomManagerFeature,
      UserOverrideableFeature audioDeviceManagerFeature) {
    // Throws NullPointerException if the module method returns null, so consumers of this binding
    // never see null.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioDeviceManager(context, coroutineScope, telecomManagerFeature, audioDeviceManagerFeature));
  }
}
