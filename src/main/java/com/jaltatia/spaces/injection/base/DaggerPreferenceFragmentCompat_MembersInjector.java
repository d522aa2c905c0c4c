/*
 * Sets the androidInjector field of a DaggerPreferenceFragmentCompat. The stored provider is asked
 * for a DispatchingAndroidInjector on each injectMembers call, and the value goes to the static
 * injectAndroidInjector, which performs the assignment.
 */
package com.jaltatia.spaces.injection.base;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DaggerPreferenceFragmentCompat_MembersInjector implements MembersInjector<DaggerPreferenceFragmentCompat> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DaggerPreferenceFragmentCompat_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<DaggerPreferenceFragmentCompat> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DaggerPreferenceFragmentCompat_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(DaggerPreferenceFragmentCompat instance) {
    // No injector is cached here; the provider's own scope decides whether each fragment gets the
    // same instance.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(DaggerPreferenceFragmentCompat instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // This is a plain field write, so injecting twice leaves only the last value in place.
    instance.androidInjector = androidInjector;
  }
}
