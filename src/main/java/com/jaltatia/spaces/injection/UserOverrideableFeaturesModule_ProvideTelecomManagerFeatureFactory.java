/*
 * Builds the telecom-manager UserOverrideableFeature through UserOverrideableFeaturesModule from a
 * CoroutineScope, DeviceCapabilities and the ApplicationPreferencesRepository, the same three
 * inputs the audio-device feature takes. Providers are stored at construction and resolved only
 * inside get(): scope first, then capabilities, then preferences, after which the values go to the
 * module method. create and the static provideTelecomManagerFeature let a component either keep
 * this factory or invoke the module directly.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.base.ApplicationPreferencesRepository;
import com.jaltatia.spaces.device.DeviceCapabilities;
import com.jaltatia.spaces.platform.UserOverrideableFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class UserOverrideableFeaturesModule_ProvideTelecomManagerFeatureFactory implements Factory<UserOverrideableFeature> {
  private final UserOverrideableFeaturesModule module;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<DeviceCapabilities> deviceCapabilitiesProvider;

  /**
   * This provider is resolved last in get(), so if the scope or capabilities provider throws, it
   * is never requested.
   */
  private final Provider<ApplicationPreferencesRepository> preferencesProvider;

  public UserOverrideableFeaturesModule_ProvideTelecomManagerFeatureFactory(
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
    return provideTelecomManagerFeature(module, coroutineScopeProvider.get(), deviceCapabilitiesProvider.get(), preferencesProvider.get());
  }

  public static UserOverrideableFeaturesModule_ProvideTelecomManagerFeatureFactory create(
      UserOverrideableFeaturesModule module, Provider<CoroutineScope> coroutineScopeProvider,
      Provider<DeviceCapabilities> deviceCapabilitiesProvider,
      Provider<ApplicationPreferencesRepository> preferencesProvider) {
    return new UserOverrideableFeaturesModule_ProvideTelecomManagerFeatureFactory(module, coroutineScopeProvider, deviceCapabilitiesProvider, preferencesProvider);
  }

  public static UserOverrideableFeature provideTelecomManagerFeature(
      UserOverrideableFeaturesModule instance, CoroutineScope coroutineScope,
      DeviceCapabilities deviceCapabilities, ApplicationPreferencesRepository preferences) {
    // The module's result is checked for null, and a NullPointerException is thrown instead of
    // returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideTelecomManagerFeature(coroutineScope, deviceCapabilities, preferences));
  }
}
