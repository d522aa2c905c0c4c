/*
 * Creates the audio-device-manager UserOverrideableFeature by calling
 * UserOverrideableFeaturesModule with a CoroutineScope, DeviceCapabilities and the
 * ApplicationPreferencesRepository. The constructor only stores the module and the three
 * providers; nothing is resolved until get(). get() fetches the scope, capabilities and
 * preferences in that order and forwards them. The static provideAudioDeviceManagerFeature accepts
 * values already in hand, and create builds the provider-holding form.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.base.ApplicationPreferencesRepository;
import com.jaltatia.spaces.device.DeviceCapabilities;
import com.jaltatia.spaces.platform.UserOverrideableFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Two factories in this package produce UserOverrideableFeature, so the type alone does not tell
 * which feature a binding yields.
 */
public final class UserOverrideableFeaturesModule_ProvideAudioDeviceManagerFeatureFactory implements Factory<UserOverrideableFeature> {
  private final UserOverrideableFeaturesModule module;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<DeviceCapabilities> deviceCapabilitiesProvider;

  private final Provider<ApplicationPreferencesRepository> preferencesProvider;

  public UserOverrideableFeaturesModule_ProvideAudioDeviceManagerFeatureFactory(
      UserOverrideableFeaturesModule module, Provider<CoroutineScope> coroutineScopeProvider,
      Provider<DeviceCapabilities> deviceCapabilitiesProvider,
      Provider<ApplicationPreferencesRepository> preferencesProvider) {
    this.module = module;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.deviceCapabilitiesProvider = deviceCapabilitiesProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public UserOverrideableFeature get() {
    // Each call runs the module method again, since this class keeps no instance.
    return provideAudioDeviceManagerFeature(module, coroutineScopeProvider.get(), deviceCapabilitiesProvider.get(), preferencesProvider.get());
  }

  public static UserOverrideableFeaturesModule_ProvideAudioDeviceManagerFeatureFactory create(
      UserOverrideableFeaturesModule module, Provider<CoroutineScope> coroutineScopeProvider,
      Provider<DeviceCapabilities> deviceCapabilitiesProvider,
      Provider<ApplicationPreferencesRepository> preferencesProvider) {
    return new UserOverrideableFeaturesModule_ProvideAudioDeviceManagerFeatureFactory(module, coroutineScopeProvider, deviceCapabilitiesProvider, preferencesProvider);
  }

  public static UserOverrideableFeature provideAudioDeviceManagerFeature(
      UserOverrideableFeaturesModule instance, CoroutineScope coroutineScope,
      DeviceCapabilities deviceCapabilities, ApplicationPreferencesRepository preferences) {
    // NullPointerException is thrown here if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioDeviceManagerFeature(coroutineScope, deviceCapabilities, preferences));
  }
}
