/*
 * Creates CurrentUserManagerImpl for Dagger from ten providers. Nine feed the constructor, and the
 * tenth, SharedPreferences, is passed afterwards to registerAsListener. Four constructor
 * dependencies (SpacesService, LoganAPI, PushNotificationManager and SpacesApiWebSocketFactory)
 * arrive wrapped in Lazy. Their providers are not called during construction but on the first
 * Lazy.get(), which lets the manager be built before those services exist. The context,
 * notification manager, endpoints, server spec and token cache are resolved eagerly on each get()
 * call.
 */
package com.jaltatia.spaces.model;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.spaces.api.SpacesApiWebSocketFactory;
import com.jaltatia.spaces.api.SpacesService;
import com.jaltatia.spaces.model.auth.OAuthTokenCache;
import com.jaltatia.spaces.model.auth.SpacesOAuth2ServerSpec;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganEndpoints;

import javax.inject.Provider;

public final class CurrentUserManagerImpl_Factory implements Factory<CurrentUserManagerImpl> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  /**
   * This provider and the LoganAPI, PushNotificationManager and SpacesApiWebSocketFactory
   * providers are never called directly by this class. They are only wrapped by DoubleCheck.lazy.
   */
  private final Provider<SpacesService> spacesServiceProvider;

  private final Provider<LoganAPI> loganApiProvider;

  private final Provider<LoganEndpoints> loganEndpointsProvider;

  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  private final Provider<SpacesApiWebSocketFactory> spacesApiWebSocketFactoryProvider;

  private final Provider<SpacesOAuth2ServerSpec> serverProvider;

  private final Provider<OAuthTokenCache> tokenCacheProvider;

  /**
   * SharedPreferences are not a constructor argument. They are used only after construction, by
   * the listener registration in get().
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public CurrentUserManagerImpl_Factory(Provider<Context> applicationContextProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<SpacesService> spacesServiceProvider, Provider<LoganAPI> loganApiProvider,
      Provider<LoganEndpoints> loganEndpointsProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<SpacesApiWebSocketFactory> spacesApiWebSocketFactoryProvider,
      Provider<SpacesOAuth2ServerSpec> serverProvider,
      Provider<OAuthTokenCache> tokenCacheProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.spacesServiceProvider = spacesServiceProvider;
    this.loganApiProvider = loganApiProvider;
    this.loganEndpointsProvider = loganEndpointsProvider;
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
    this.spacesApiWebSocketFactoryProvider = spacesApiWebSocketFactoryProvider;
    this.serverProvider = serverProvider;
    this.tokenCacheProvider = tokenCacheProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CurrentUserManagerImpl get() {
    // DoubleCheck.lazy builds a new Lazy for each get() call that calls the wrapped provider at
    // most once and then returns the same value. For example, two get() calls produce two
    // managers, each with its own Lazy<SpacesService>, and each Lazy resolves its service the
    // first time that manager asks for it. The argument order must match the constructor exactly,
    // since several arguments share the Lazy type.
    CurrentUserManagerImpl instance = newInstance(applicationContextProvider.get(), notificationManagerProvider.get(), DoubleCheck.lazy(spacesServiceProvider), DoubleCheck.lazy(loganApiProvider), loganEndpointsProvider.get(), DoubleCheck.lazy(pushNotificationManagerProvider), DoubleCheck.lazy(spacesApiWebSocketFactoryProvider), serverProvider.get(), tokenCacheProvider.get());
    // Registration follows construction, so registerAsListener runs on a fully built manager and
    // before any caller receives it.
    CurrentUserManagerImpl_MembersInjector.injectRegisterAsListener(instance, preferencesProvider.get());
    return instance;
  }

  public static CurrentUserManagerImpl_Factory create(Provider<Context> applicationContextProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<SpacesService> spacesServiceProvider, Provider<LoganAPI> loganApiProvider,
      Provider<LoganEndpoints> loganEndpointsProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<SpacesApiWebSocketFactory> spacesApiWebSocketFactoryProvider,
      Provider<SpacesOAuth2ServerSpec> serverProvider,
      Provider<OAuthTokenCache> tokenCacheProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new CurrentUserManagerImpl_Factory(applicationContextProvider, notificationManagerProvider, spacesServiceProvider, loganApiProvider, loganEndpointsProvider, pushNotificationManagerProvider, spacesApiWebSocketFactoryProvider, serverProvider, tokenCacheProvider, preferencesProvider);
  }

  /**
   * Takes already resolved values and Lazy wrappers, and performs no listener registration, so
   * direct callers must follow it with injectRegisterAsListener.
   */
  public static CurrentUserManagerImpl newInstance(Context applicationContext,
      NotificationManager notificationManager, Lazy<SpacesService> spacesService,
      Lazy<LoganAPI> loganApi, LoganEndpoints loganEndpoints,
      Lazy<PushNotificationManager> pushNotificationManager,
      Lazy<SpacesApiWebSocketFactory> spacesApiWebSocketFactory,
      SpacesOAuth2ServerSpec server, OAuthTokenCache tokenCache) {
    return new CurrentUserManagerImpl(applicationContext, notificationManager, spacesService, loganApi, loganEndpoints, pushNotificationManager, spacesApiWebSocketFactory, server, tokenCache);
  }
}
