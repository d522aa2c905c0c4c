/*
 * Sets the six field-injected dependencies of PushNotificationManagerImpl. injectMembers takes one
 * value from each provider and assigns it. The static inject methods are also called directly by
 * PushNotificationManagerImpl_Factory. The assignments compile because the target fields are
 * protected and this class shares their package. Injection must finish before the manager's
 * methods run, since the constructor leaves these fields null. The loganAPI field is assigned even
 * though the manager's shown code never reads it.
 */
package com.jaltatia.spaces.model;

import android.content.ContentResolver;
import android.content.Context;

import com.jaltatia.spaces.api.SpacesService;
import com.jaltatia.spaces.injection.ApplicationContext;
import com.jaltatia.spaces.model.external.EquinoxPackageDetector;

import dagger.MembersInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class PushNotificationManagerImpl_MembersInjector implements MembersInjector<PushNotificationManagerImpl> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<SpacesService> spacesServiceProvider;

  private final Provider<LoganAPI> loganAPIProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<EquinoxPackageDetector> equinoxProvider;

  public PushNotificationManagerImpl_MembersInjector(
      Provider<Context> applicationContextProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<SpacesService> spacesServiceProvider, Provider<LoganAPI> loganAPIProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<EquinoxPackageDetector> equinoxProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.spacesServiceProvider = spacesServiceProvider;
    this.loganAPIProvider = loganAPIProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.equinoxProvider = equinoxProvider;
  }

  /**
   * Only wraps the providers; no values are fetched until injectMembers.
   */
  public static MembersInjector<PushNotificationManagerImpl> create(
      Provider<Context> applicationContextProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<SpacesService> spacesServiceProvider, Provider<LoganAPI> loganAPIProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<EquinoxPackageDetector> equinoxProvider) {
    return new PushNotificationManagerImpl_MembersInjector(applicationContextProvider, contentResolverProvider, spacesServiceProvider, loganAPIProvider, currentUserManagerProvider, equinoxProvider);
  }

  /**
   * Each provider is queried once per call. No field depends on another, so the assignment order
   * is free.
   */
  @Override
  public void injectMembers(PushNotificationManagerImpl instance) {
    injectApplicationContext(instance, applicationContextProvider.get());
    injectContentResolver(instance, contentResolverProvider.get());
    injectSpacesService(instance, spacesServiceProvider.get());
    injectLoganAPI(instance, loganAPIProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectEquinox(instance, equinoxProvider.get());
  }

  /**
   * Carries the same qualifier as the field, so the Context must be the application one.
   */
  @ApplicationContext
  public static void injectApplicationContext(PushNotificationManagerImpl instance,
      Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  public static void injectContentResolver(PushNotificationManagerImpl instance,
      ContentResolver contentResolver) {
    instance.contentResolver = contentResolver;
  }

  public static void injectSpacesService(PushNotificationManagerImpl instance,
      SpacesService spacesService) {
    instance.spacesService = spacesService;
  }

  public static void injectLoganAPI(PushNotificationManagerImpl instance, LoganAPI loganAPI) {
    instance.loganAPI = loganAPI;
  }

  public static void injectCurrentUserManager(PushNotificationManagerImpl instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }

  public static void injectEquinox(PushNotificationManagerImpl instance,
      EquinoxPackageDetector equinox) {
    instance.equinox = equinox;
  }
}
