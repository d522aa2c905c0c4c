/*
 * Builds PhoneCallMakerImpl from an Android Context and a CurrentUserManager, both taken eagerly
 * from providers stored by the constructor or create.
 */
package com.jaltatia.spaces.call;

import android.content.Context;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneCallMakerImpl_Factory implements Factory<PhoneCallMakerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public PhoneCallMakerImpl_Factory(Provider<Context> contextProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.contextProvider = contextProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  @Override
  public PhoneCallMakerImpl get() {
    // Calls each provider once per get and passes the results by position. No Lazy wrapping or
    // post-construction step is applied, so calling newInstance with the same two values builds
    // the object the same way.
    return newInstance(contextProvider.get(), currentUserManagerProvider.get());
  }

  public static PhoneCallMakerImpl_Factory create(Provider<Context> contextProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new PhoneCallMakerImpl_Factory(contextProvider, currentUserManagerProvider);
  }

  public static PhoneCallMakerImpl newInstance(Context context,
      CurrentUserManager currentUserManager) {
    return new PhoneCallMakerImpl(context, currentUserManager);
  }
}
