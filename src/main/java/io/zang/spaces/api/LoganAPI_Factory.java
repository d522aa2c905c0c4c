/*
 * Builds a LoganAPI by calling its no-argument constructor and then pushing eleven dependencies
 * into its fields through LoganAPI_MembersInjector's static setters. Each call to get pulls fresh
 * values from the providers, so whether two LoganAPI objects share a dependency depends only on
 * how each provider is scoped. ConferenceManager and PushNotificationManager are not fetched up
 * front; they are wrapped with DoubleCheck.lazy, so their providers are consulted only on first
 * use and the result is then kept for that LoganAPI. create is the static way to build the
 * factory, and newInstance gives bare construction without injection.
 */
package io.zang.spaces.api;

import android.content.Context;
import android.content.res.Resources;

import com.jaltatia.spaces.api.SpacesService;
import com.jaltatia.spaces.api.json.MediaSessionData;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.PushNotificationManager;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LoganAPI_Factory implements Factory<LoganAPI> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<Context> applicationContextProvider;

  /**
   * Both this provider and the next one supply OkHttpClient; the Named setters in
   * LoganAPI_MembersInjector show which feeds the general API client and which feeds file
   * transfers.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<OkHttpClient> okHttpClientFilesProvider;

  private final Provider<LoganEndpoints> loganEndpointsProvider;

  private final Provider<SpacesService> spacesServiceProvider;

  /**
   * Held as a plain Provider here; get turns it into a Lazy instead of calling it right away.
   */
  private final Provider<ConferenceManager> conferenceManagerLazyProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<JsonAdapter<MediaSessionData>> mediaSessionDataJsonAdapterProvider;

  private final Provider<PushNotificationManager> pushNotificationManagerLazyProvider;

  /**
   * The parameter order must match create and the field assignments below, and the two
   * OkHttpClient parameters share a type, so type checking cannot catch a swap between them.
   */
  public LoganAPI_Factory(
      Provider<Resources> resourcesProvider,
      Provider<Context> applicationContextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<OkHttpClient> okHttpClientFilesProvider,
      Provider<LoganEndpoints> loganEndpointsProvider,
      Provider<SpacesService> spacesServiceProvider,
      Provider<ConferenceManager> conferenceManagerLazyProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<Moshi> moshiProvider,
      Provider<JsonAdapter<MediaSessionData>> mediaSessionDataJsonAdapterProvider,
      Provider<PushNotificationManager> pushNotificationManagerLazyProvider) {
    this.resourcesProvider = resourcesProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.okHttpClientFilesProvider = okHttpClientFilesProvider;
    this.loganEndpointsProvider = loganEndpointsProvider;
    this.spacesServiceProvider = spacesServiceProvider;
    this.conferenceManagerLazyProvider = conferenceManagerLazyProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.moshiProvider = moshiProvider;
    this.mediaSessionDataJsonAdapterProvider = mediaSessionDataJsonAdapterProvider;
    this.pushNotificationManagerLazyProvider = pushNotificationManagerLazyProvider;
  }

  @Override
  public LoganAPI get() {
    // The object is built first and returned only after all eleven setters have run, so the caller
    // of get receives it fully injected.
    LoganAPI instance = newInstance();
    LoganAPI_MembersInjector.injectResources(instance, resourcesProvider.get());
    LoganAPI_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    LoganAPI_MembersInjector.injectOkHttpClient(instance, okHttpClientProvider.get());
    LoganAPI_MembersInjector.injectOkHttpClientFiles(instance, okHttpClientFilesProvider.get());
    LoganAPI_MembersInjector.injectLoganEndpoints(instance, loganEndpointsProvider.get());
    LoganAPI_MembersInjector.injectSpacesService(instance, spacesServiceProvider.get());
    // DoubleCheck.lazy delays the provider call until the Lazy is first asked for its value and
    // then caches that value. A new Lazy is made on every get, so each LoganAPI resolves its own.
    LoganAPI_MembersInjector.injectConferenceManagerLazy(
        instance, DoubleCheck.lazy(conferenceManagerLazyProvider));
    LoganAPI_MembersInjector.injectCurrentUserManager(instance, currentUserManagerProvider.get());
    LoganAPI_MembersInjector.injectMoshi(instance, moshiProvider.get());
    LoganAPI_MembersInjector.injectMediaSessionDataJsonAdapter(
        instance, mediaSessionDataJsonAdapterProvider.get());
    LoganAPI_MembersInjector.injectPushNotificationManagerLazy(
        instance, DoubleCheck.lazy(pushNotificationManagerLazyProvider));
    return instance;
  }

  /**
   * Static alternative to the constructor that takes the same parameters in the same order.
   */
  public static LoganAPI_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<Context> applicationContextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<OkHttpClient> okHttpClientFilesProvider,
      Provider<LoganEndpoints> loganEndpointsProvider,
      Provider<SpacesService> spacesServiceProvider,
      Provider<ConferenceManager> conferenceManagerLazyProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<Moshi> moshiProvider,
      Provider<JsonAdapter<MediaSessionData>> mediaSessionDataJsonAdapterProvider,
      Provider<PushNotificationManager> pushNotificationManagerLazyProvider) {
    return new LoganAPI_Factory(resourcesProvider, applicationContextProvider, okHttpClientProvider, okHttpClientFilesProvider, loganEndpointsProvider, spacesServiceProvider, conferenceManagerLazyProvider, currentUserManagerProvider, moshiProvider, mediaSessionDataJsonAdapterProvider, pushNotificationManagerLazyProvider);
  }

  /**
   * Returns a LoganAPI whose injected fields still hold their defaults until the setters fill
   * them.
   */
  public static LoganAPI newInstance() {
    return new LoganAPI();
  }
}
