/*
 * Builds PushNotificationManagerImpl in two steps. get() passes one Context to the constructor,
 * which opens the preferences, and then fills each injected field through the static
 * PushNotificationManagerImpl_MembersInjector methods. Two separate Context providers are kept:
 * one for the constructor argument and one for the applicationContext field. Every provider is
 * queried on each get(), and get() caches nothing, so each call returns a new instance.
 */
package com.jaltatia.spaces.model;

import android.content.ContentResolver;
import android.content.Context;

import com.jaltatia.spaces.api.SpacesService;
import com.jaltatia.spaces.model.external.EquinoxPackageDetector;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class PushNotificationManagerImpl_Factory implements Factory<PushNotificationManagerImpl> {
  private final Provider<Context> applicationContextProvider;

  /**
   * Supplies the applicationContext field, separately from the constructor's Context above.
   */
  private final Provider<Context> injectedContextProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<SpacesService> spacesServiceProvider;

  private final Provider<LoganAPI> loganAPIProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<EquinoxPackageDetector> equinoxProvider;

  public PushNotificationManagerImpl_Factory(Provider<Context> applicationContextProvider,
      Provider<Context> injectedContextProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<SpacesService> spacesServiceProvider, Provider<LoganAPI> loganAPIProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<EquinoxPackageDetector> equinoxProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.injectedContextProvider = injectedContextProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.spacesServiceProvider = spacesServiceProvider;
    this.loganAPIProvider = loganAPIProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.equinoxProvider = equinoxProvider;
  }

  /**
   * Fields are set only after construction, so the constructor must not use them. The order of the
   * inject calls here does not matter, since each sets one independent field.
   */
  @Override
  public PushNotificationManagerImpl get() {
    PushNotificationManagerImpl instance = newInstance(applicationContextProvider.get());
    PushNotificationManagerImpl_MembersInjector.injectApplicationContext(instance, injectedContextProvider.get());
    PushNotificationManagerImpl_MembersInjector.injectContentResolver(instance, contentResolverProvider.get());
    PushNotificationManagerImpl_MembersInjector.injectSpacesService(instance, spacesServiceProvider.get());
    PushNotificationManagerImpl_MembersInjector.injectLoganAPI(instance, loganAPIProvider.get());
    PushNotificationManagerImpl_MembersInjector.injectCurrentUserManager(instance, currentUserManagerProvider.get());
    PushNotificationManagerImpl_MembersInjector.injectEquinox(instance, equinoxProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling them; nothing is built until get().
   */
  public static PushNotificationManagerImpl_Factory create(
      Provider<Context> applicationContextProvider, Provider<Context> injectedContextProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<SpacesService> spacesServiceProvider, Provider<LoganAPI> loganAPIProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<EquinoxPackageDetector> equinoxProvider) {
    return new PushNotificationManagerImpl_Factory(applicationContextProvider, injectedContextProvider, contentResolverProvider, spacesServiceProvider, loganAPIProvider, currentUserManagerProvider, equinoxProvider);
  }

  /**
   * Constructs without field injection; callers must inject the fields before using the instance.
   */
  public static PushNotificationManagerImpl newInstance(Context context) {
    return new PushNotificationManagerImpl(context);
  }
}
