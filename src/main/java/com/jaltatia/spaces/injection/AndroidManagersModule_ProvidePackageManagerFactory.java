/*
 * Supplies PackageManager to Dagger through the module's providePackageManager method, and the
 * static helper holds the call and the null check so that get and direct callers share them.
 */
package com.jaltatia.spaces.injection;

import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvidePackageManagerFactory implements Factory<PackageManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvidePackageManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public PackageManager get() {
    // Called afresh on every get.
    return providePackageManager(module);
  }

  public static AndroidManagersModule_ProvidePackageManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvidePackageManagerFactory(module);
  }

  public static PackageManager providePackageManager(AndroidManagersModule instance) {
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePackageManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
