/*
 * Fills the dependency fields of a LoganAPI that has already been constructed. injectMembers pulls
 * one value from each of eleven providers and hands it to a matching static setter, which writes a
 * single field directly on the instance. LoganAPI_Factory.get calls the same static setters, so
 * both ways of building a LoganAPI set its fields identically. Two dependencies are wrapped in
 * DoubleCheck.lazy instead of being resolved at once. Qualifier annotations on the setters record
 * which binding fills each field, and they are what tells the two OkHttpClient values apart.
 */
package io.zang.spaces.api;

import android.content.Context;
import android.content.res.Resources;

import com.jaltatia.spaces.api.SpacesService;
import com.jaltatia.spaces.api.json.MediaSessionData;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.injection.ApplicationContext;
import com.jaltatia.spaces.injection.ApplicationResources;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.PushNotificationManager;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Named;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LoganAPI_MembersInjector implements MembersInjector<LoganAPI> {
  /**
   * Providers are stored unresolved; nothing is fetched until injectMembers runs, and every run
   * fetches again.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<OkHttpClient> okHttpClientFilesProvider;

  private final Provider<LoganEndpoints> loganEndpointsProvider;

  private final Provider<SpacesService> spacesServiceProvider;

  private final Provider<ConferenceManager> conferenceManagerLazyProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<JsonAdapter<MediaSessionData>> mediaSessionDataJsonAdapterProvider;

  private final Provider<PushNotificationManager> pushNotificationManagerLazyProvider;

  /**
   * Same parameter order as create and LoganAPI_Factory; the two OkHttpClient providers cannot be
   * told apart by type, only by position.
   */
  public LoganAPI_MembersInjector(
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

  /**
   * Returns the MembersInjector interface type, so callers rely only on injectMembers.
   */
  public static MembersInjector<LoganAPI> create(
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
    return new LoganAPI_MembersInjector(resourcesProvider, applicationContextProvider, okHttpClientProvider, okHttpClientFilesProvider, loganEndpointsProvider, spacesServiceProvider, conferenceManagerLazyProvider, currentUserManagerProvider, moshiProvider, mediaSessionDataJsonAdapterProvider, pushNotificationManagerLazyProvider);
  }

  @Override
  public void injectMembers(LoganAPI instance) {
    injectResources(instance, resourcesProvider.get());
    injectApplicationContext(instance, applicationContextProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectOkHttpClientFiles(instance, okHttpClientFilesProvider.get());
    injectLoganEndpoints(instance, loganEndpointsProvider.get());
    injectSpacesService(instance, spacesServiceProvider.get());
    // Stores a caching Lazy instead of a resolved ConferenceManager; the same treatment applies to
    // PushNotificationManager below.
    injectConferenceManagerLazy(instance, DoubleCheck.lazy(conferenceManagerLazyProvider));
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectMoshi(instance, moshiProvider.get());
    injectMediaSessionDataJsonAdapter(instance, mediaSessionDataJsonAdapterProvider.get());
    injectPushNotificationManagerLazy(instance, DoubleCheck.lazy(pushNotificationManagerLazyProvider));
  }

  /**
   * The ApplicationResources qualifier selects which Resources binding fills this field.
   */
  @ApplicationResources
  public static void injectResources(LoganAPI instance, Resources resources) {
    // Writes the field directly, so it cannot be private in LoganAPI; the other setters rely on
    // the same access.
    instance.resources = resources;
  }

  @ApplicationContext
  public static void injectApplicationContext(LoganAPI instance, Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  /**
   * This Named qualifier separates the general API client from the file-transfer client below,
   * though both are plain OkHttpClient.
   */
  @Named("Spaces API")
  public static void injectOkHttpClient(LoganAPI instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  @Named("Files uploading/downloading")
  public static void injectOkHttpClientFiles(LoganAPI instance, OkHttpClient okHttpClientFiles) {
    instance.okHttpClientFiles = okHttpClientFiles;
  }

  /**
   * This setter and the next carry no qualifier, so the unqualified bindings for their types are
   * used.
   */
  public static void injectLoganEndpoints(LoganAPI instance, LoganEndpoints loganEndpoints) {
    instance.loganEndpoints = loganEndpoints;
  }

  public static void injectSpacesService(LoganAPI instance, SpacesService spacesService) {
    instance.spacesService = spacesService;
  }

  /**
   * Keeps the Lazy itself; the ConferenceManager is created only when LoganAPI first asks the Lazy
   * for it.
   */
  public static void injectConferenceManagerLazy(
      LoganAPI instance, Lazy<ConferenceManager> conferenceManagerLazy) {
    instance.conferenceManagerLazy = conferenceManagerLazy;
  }

  public static void injectCurrentUserManager(
      LoganAPI instance, CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }

  public static void injectMoshi(LoganAPI instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectMediaSessionDataJsonAdapter(
      LoganAPI instance, JsonAdapter<MediaSessionData> mediaSessionDataJsonAdapter) {
    instance.mediaSessionDataJsonAdapter = mediaSessionDataJsonAdapter;
  }

  /**
   * Like the conference setter, this stores a Lazy, so the push notification manager is resolved
   * only when LoganAPI first asks for it.
   */
  public static void injectPushNotificationManagerLazy(
      LoganAPI instance, Lazy<PushNotificationManager> pushNotificationManagerLazy) {
    instance.pushNotificationManagerLazy = pushNotificationManagerLazy;
  }
}
