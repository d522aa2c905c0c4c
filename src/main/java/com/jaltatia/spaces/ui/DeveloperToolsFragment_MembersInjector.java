/*
 * Fills the injectable fields of an existing DeveloperToolsFragment from five stored Providers.
 * injectMembers first sets the Android injector through
 * DaggerPreferenceFragmentCompat_MembersInjector, whose setter accepts this fragment. It then sets
 * the token cache, the current user manager, the shared preferences and the device capabilities
 * through this class's static setters. Each setter is a direct field write, so it can also be used
 * alone.
 */
package com.jaltatia.spaces.ui;

import android.content.SharedPreferences;

import com.jaltatia.spaces.device.DeviceCapabilities;
import com.jaltatia.spaces.injection.DefaultSharedPreferences;
import com.jaltatia.spaces.injection.base.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.auth.OAuthTokenCache;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DeveloperToolsFragment_MembersInjector implements MembersInjector<DeveloperToolsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<OAuthTokenCache> tokenCacheProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<DeviceCapabilities> deviceCapabilitiesProvider;

  public DeveloperToolsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<OAuthTokenCache> tokenCacheProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DeviceCapabilities> deviceCapabilitiesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.tokenCacheProvider = tokenCacheProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.deviceCapabilitiesProvider = deviceCapabilitiesProvider;
  }

  public static MembersInjector<DeveloperToolsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<OAuthTokenCache> tokenCacheProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DeviceCapabilities> deviceCapabilitiesProvider) {
    return new DeveloperToolsFragment_MembersInjector(androidInjectorProvider, tokenCacheProvider, currentUserManagerProvider, sharedPreferencesProvider, deviceCapabilitiesProvider);
  }

  /**
   * Each provider is queried once per call, in the order listed. An exception from one provider
   * leaves the fields after it untouched, and repeating the call replaces all five values.
   */
  @Override
  public void injectMembers(DeveloperToolsFragment instance) {
    DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectTokenCache(instance, tokenCacheProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectDeviceCapabilities(instance, deviceCapabilitiesProvider.get());
  }

  /**
   * Stores a reference to the OAuthTokenCache it is given; the method performs no check and makes
   * no copy.
   */
  public static void injectTokenCache(DeveloperToolsFragment instance, OAuthTokenCache tokenCache) {
    instance.tokenCache = tokenCache;
  }

  public static void injectCurrentUserManager(DeveloperToolsFragment instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }

  /**
   * Annotated with DefaultSharedPreferences to mark which SharedPreferences binding it stands for;
   * the assignment itself accepts any instance.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(DeveloperToolsFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Last field that injectMembers sets, so it is the first one left unset if an earlier provider
   * fails.
   */
  public static void injectDeviceCapabilities(DeveloperToolsFragment instance,
      DeviceCapabilities deviceCapabilities) {
    instance.deviceCapabilities = deviceCapabilities;
  }
}
