/*
 * Builds ApplicationPreferencesRepositoryImpl from a Context. get takes the Context from the held
 * provider on each call, and newInstance builds one directly from a Context the caller already
 * has.
 */
package com.jaltatia.spaces.base;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationPreferencesRepositoryImpl_Factory implements Factory<ApplicationPreferencesRepositoryImpl> {
  private final Provider<Context> contextProvider;

  public ApplicationPreferencesRepositoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationPreferencesRepositoryImpl get() {
    // No caching here, so each get returns a new repository unless the binding is scoped
    // elsewhere.
    return newInstance(contextProvider.get());
  }

  public static ApplicationPreferencesRepositoryImpl_Factory create(
      Provider<Context> contextProvider) {
    return new ApplicationPreferencesRepositoryImpl_Factory(contextProvider);
  }

  public static ApplicationPreferencesRepositoryImpl newInstance(Context context) {
    return new ApplicationPreferencesRepositoryImpl(context);
  }
}
