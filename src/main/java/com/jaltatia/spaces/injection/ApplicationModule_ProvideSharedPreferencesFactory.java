/*
 * Exposes ApplicationModule's SharedPreferences to Dagger: create or the constructor stores the
 * module, and each get() asks that module again through provideSharedPreferences.
 */
package com.jaltatia.spaces.injection;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSharedPreferencesFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module);
  }

  public static ApplicationModule_ProvideSharedPreferencesFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideSharedPreferencesFactory(module);
  }

  /**
   * Wraps the module's result in a not-null check, so a null SharedPreferences throws
   * NullPointerException at injection time rather than at first use.
   */
  public static SharedPreferences provideSharedPreferences(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences());
  }
}
