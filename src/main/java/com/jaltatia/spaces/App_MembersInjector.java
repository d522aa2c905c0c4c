/*
 * Fills an App's injector field from a Dagger provider: create or the constructor keeps the
 * provider, and injectMembers pulls one value from it and hands it to the static setter.
 */
package com.jaltatia.spaces;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<DispatchingAndroidInjector<Object>> _androidInjectorProvider;

  public App_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> _androidInjectorProvider) {
  this._androidInjectorProvider = _androidInjectorProvider;
  }

  public static MembersInjector<App> create(
      Provider<DispatchingAndroidInjector<Object>> _androidInjectorProvider) {
    return new App_MembersInjector(_androidInjectorProvider);}

  @Override
  public void injectMembers(App instance) {
    inject_androidInjector(instance, _androidInjectorProvider.get());
  }

  /**
   * Writes the field directly, so App's _androidInjector must stay reachable from this package.
   */
  public static void inject_androidInjector(App instance,
      DispatchingAndroidInjector<Object> _androidInjector) {
    instance._androidInjector = _androidInjector;
  }
}
