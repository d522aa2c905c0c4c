/*
 * Builds OAuthTokenCacheImpl instances for Dagger's graph from a Context provider; get() pulls a
 * Context from the provider on each call and passes it to newInstance, which is the one place the
 * constructor is called.
 */
package com.jaltatia.spaces.model.auth;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OAuthTokenCacheImpl_Factory implements Factory<OAuthTokenCacheImpl> {
  private final Provider<Context> contextProvider;

  public OAuthTokenCacheImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OAuthTokenCacheImpl get() {
    return newInstance(contextProvider.get());
  }

  public static OAuthTokenCacheImpl_Factory create(Provider<Context> contextProvider) {
    return new OAuthTokenCacheImpl_Factory(contextProvider);
  }

  public static OAuthTokenCacheImpl newInstance(Context context) {
    return new OAuthTokenCacheImpl(context);
  }
}
