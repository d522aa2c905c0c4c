/*
 * Produces an OAuth2Controller by passing an OAuth2ControllerProvider, fetched from its Provider
 * on each get(), to ApplicationModule.provideOptionalOAuth2Controller. The module decides what
 * controller, if any, results from the supplied provider.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.model.auth.OAuth2Controller;
import com.jaltatia.spaces.model.auth.OAuth2ControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideOptionalOAuth2ControllerFactory implements Factory<OAuth2Controller> {
  private final ApplicationModule module;

  private final Provider<OAuth2ControllerProvider> oAuth2ControllerProvider;

  public ApplicationModule_ProvideOptionalOAuth2ControllerFactory(ApplicationModule module,
      Provider<OAuth2ControllerProvider> oAuth2ControllerProvider) {
    this.module = module;
    this.oAuth2ControllerProvider = oAuth2ControllerProvider;
  }

  @Override
  public OAuth2Controller get() {
    return provideOptionalOAuth2Controller(module, oAuth2ControllerProvider.get());
  }

  public static ApplicationModule_ProvideOptionalOAuth2ControllerFactory create(
      ApplicationModule module,
      Provider<OAuth2ControllerProvider> oAuth2ControllerProvider) {
    return new ApplicationModule_ProvideOptionalOAuth2ControllerFactory(module, oAuth2ControllerProvider);
  }

  public static OAuth2Controller provideOptionalOAuth2Controller(ApplicationModule instance,
      OAuth2ControllerProvider oAuth2ControllerProvider) {
    // Unlike the other module factories here, this result skips checkNotNullFromProvides, so a
    // null returned by the module reaches consumers unchanged.
    return instance.provideOptionalOAuth2Controller(oAuth2ControllerProvider);
  }
}
