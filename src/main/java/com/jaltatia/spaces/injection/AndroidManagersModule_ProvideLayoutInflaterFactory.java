/*
 * Provides a LayoutInflater for injection by forwarding to the module's provideLayoutInflater
 * method, with create offering a static way to build the same factory as the constructor.
 */
package com.jaltatia.spaces.injection;

import android.view.LayoutInflater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideLayoutInflaterFactory implements Factory<LayoutInflater> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideLayoutInflaterFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public LayoutInflater get() {
    return provideLayoutInflater(module);
  }

  public static AndroidManagersModule_ProvideLayoutInflaterFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideLayoutInflaterFactory(module);
  }

  public static LayoutInflater provideLayoutInflater(AndroidManagersModule instance) {
    // Throws NullPointerException if the module returns null, and otherwise the inflater is
    // returned unchanged.
    return Preconditions.checkNotNull(instance.provideLayoutInflater(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
