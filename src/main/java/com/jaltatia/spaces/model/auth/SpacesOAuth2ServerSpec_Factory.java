/*
 * Creates SpacesOAuth2ServerSpec with LoganEndpoints resolved at once and AuthorizationService
 * wrapped in a Lazy. get() reads the endpoints provider immediately but hands over only a lazy
 * handle, so AuthorizationService is not built until the spec first asks for it.
 */
package com.jaltatia.spaces.model.auth;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.zang.spaces.api.LoganEndpoints;

import javax.inject.Provider;

public final class SpacesOAuth2ServerSpec_Factory implements Factory<SpacesOAuth2ServerSpec> {
  private final Provider<LoganEndpoints> loganEndpointsProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  public SpacesOAuth2ServerSpec_Factory(Provider<LoganEndpoints> loganEndpointsProvider,
      Provider<AuthorizationService> authorizationServiceProvider) {
    this.loganEndpointsProvider = loganEndpointsProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
  }

  @Override
  public SpacesOAuth2ServerSpec get() {
    // DoubleCheck.lazy caches the first value it fetches, so within one spec repeated Lazy.get()
    // calls return the same AuthorizationService and its provider is consulted at most once.
    return newInstance(loganEndpointsProvider.get(), DoubleCheck.lazy(authorizationServiceProvider));
  }

  public static SpacesOAuth2ServerSpec_Factory create(
      Provider<LoganEndpoints> loganEndpointsProvider,
      Provider<AuthorizationService> authorizationServiceProvider) {
    return new SpacesOAuth2ServerSpec_Factory(loganEndpointsProvider, authorizationServiceProvider);
  }

  public static SpacesOAuth2ServerSpec newInstance(LoganEndpoints loganEndpoints,
      Lazy<AuthorizationService> authorizationService) {
    return new SpacesOAuth2ServerSpec(loganEndpoints, authorizationService);
  }
}
