/*
 * Builds EquinoxPackageDetectorImpl from SharedPreferences and PackageManager providers. Both
 * providers are read on each get() and passed to newInstance, the shared construction point that
 * callers can also use without providers. create() is the static entry point for obtaining this
 * factory.
 */
package com.jaltatia.spaces.model.external;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EquinoxPackageDetectorImpl_Factory implements Factory<EquinoxPackageDetectorImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<PackageManager> packageManagerProvider;

  public EquinoxPackageDetectorImpl_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<PackageManager> packageManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public EquinoxPackageDetectorImpl get() {
    // Both dependencies are fetched from their providers each time, so the detector receives
    // whatever instances those bindings hand out, shared or fresh according to their scope.
    return newInstance(preferencesProvider.get(), packageManagerProvider.get());
  }

  public static EquinoxPackageDetectorImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<PackageManager> packageManagerProvider) {
    return new EquinoxPackageDetectorImpl_Factory(preferencesProvider, packageManagerProvider);
  }

  public static EquinoxPackageDetectorImpl newInstance(SharedPreferences preferences,
      PackageManager packageManager) {
    return new EquinoxPackageDetectorImpl(preferences, packageManager);
  }
}
