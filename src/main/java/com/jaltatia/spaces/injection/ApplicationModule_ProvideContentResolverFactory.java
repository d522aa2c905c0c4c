/*
 * Supplies a ContentResolver to the dependency graph by calling
 * ApplicationModule.provideContentResolver, and refuses a null result.
 */
package com.jaltatia.spaces.injection;

import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContentResolverFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ContentResolver get() {
    // Each call goes back to the module method, and nothing is cached here, so whether callers
    // share one resolver depends on the module.
    return provideContentResolver(module);
  }

  public static ApplicationModule_ProvideContentResolverFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideContentResolverFactory(module);
  }

  public static ContentResolver provideContentResolver(ApplicationModule instance) {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.provideContentResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
