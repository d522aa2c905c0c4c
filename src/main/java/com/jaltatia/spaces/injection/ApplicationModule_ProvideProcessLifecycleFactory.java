/*
 * Exposes the Lifecycle returned by ApplicationModule.provideProcessLifecycle, and rejects null.
 */
package com.jaltatia.spaces.injection;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideProcessLifecycleFactory implements Factory<Lifecycle> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideProcessLifecycleFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Lifecycle get() {
    // The module is asked again on every call, and no value is kept here between calls.
    return provideProcessLifecycle(module);
  }

  public static ApplicationModule_ProvideProcessLifecycleFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideProcessLifecycleFactory(module);
  }

  public static Lifecycle provideProcessLifecycle(ApplicationModule instance) {
    // If the module returns null, checkNotNull throws NullPointerException with this message, so
    // dependents never hold a null Lifecycle.
    return Preconditions.checkNotNull(instance.provideProcessLifecycle(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
