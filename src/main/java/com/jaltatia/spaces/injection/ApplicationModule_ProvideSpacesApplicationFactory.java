/*
 * Supplies the App instance held by ApplicationModule through provideSpacesApplication, and
 * rejects null.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideSpacesApplicationFactory implements Factory<App> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSpacesApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public App get() {
    // The module is called on every get, and this factory keeps no copy of the result.
    return provideSpacesApplication(module);
  }

  public static ApplicationModule_ProvideSpacesApplicationFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideSpacesApplicationFactory(module);
  }

  public static App provideSpacesApplication(ApplicationModule instance) {
    // If the module returns null, for example because it was built without an application, this
    // throws NullPointerException with the message.
    return Preconditions.checkNotNull(instance.provideSpacesApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
