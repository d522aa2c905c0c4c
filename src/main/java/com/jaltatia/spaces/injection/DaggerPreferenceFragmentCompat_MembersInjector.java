/*
 * Injects a DispatchingAndroidInjector into the androidInjector field of
 * DaggerPreferenceFragmentCompat, drawing the value from a provider whenever injection runs.
 */
package com.jaltatia.spaces.injection;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DaggerPreferenceFragmentCompat_MembersInjector implements MembersInjector<DaggerPreferenceFragmentCompat> {
  /**
   * Keeping a Provider defers getting the injector until a fragment is actually injected.
   */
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
    // The provider is asked each time, so each fragment gets the provider's current value, which
    // may or may not be shared.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(DaggerPreferenceFragmentCompat instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // The assignment touches the field directly, so it must remain accessible from this package,
    // and a private field would not compile here.
    instance.androidInjector = androidInjector;
  }
}
