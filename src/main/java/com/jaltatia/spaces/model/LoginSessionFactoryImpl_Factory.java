/*
 * Builds LoginSessionFactoryImpl objects from thirteen dependencies, each supplied through its own
 * Provider. Nothing is resolved until get, which asks every provider for a value and forwards the
 * results, in constructor order, to newInstance. newInstance calls the LoginSessionFactoryImpl
 * constructor directly, so callers that already hold the dependencies can skip the providers.
 * create is a static counterpart of the constructor and takes the same providers.
 */
package com.jaltatia.spaces.model;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import com.jaltatia.spaces.api.FileUploader;
import com.jaltatia.spaces.api.SpacesApiWebSocketFactory;
import com.jaltatia.spaces.api.WebsocketMessageProcessorFactory;
import com.jaltatia.spaces.base.ApplicationPreferencesRepository;
import com.jaltatia.spaces.base.UserPreferencesRepository;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.ui.notification.NotificationRaiser;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class LoginSessionFactoryImpl_Factory implements Factory<LoginSessionFactoryImpl> {
  /**
   * There is one provider per constructor parameter of LoginSessionFactoryImpl, and the thirteen
   * fields are final, so the set of sources is fixed once this factory exists.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  private final Provider<ApplicationPreferencesRepository> applicationPreferencesRepositoryProvider;

  private final Provider<LoganAPI> loganApiProvider;

  private final Provider<WebsocketMessageProcessorFactory> websocketMessageProcessorFactoryProvider;

  private final Provider<SpacesApiWebSocketFactory> spacesApiWebSocketFactoryProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<NotificationRaiser> notificationRaiserProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<FileUploader> fileUploaderProvider;

  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  /**
   * This only stores the providers and calls get on none of them, so building this factory does
   * not create a Context, a WorkManager or any other dependency.
   */
  public LoginSessionFactoryImpl_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<ApplicationPreferencesRepository> applicationPreferencesRepositoryProvider,
      Provider<LoganAPI> loganApiProvider,
      Provider<WebsocketMessageProcessorFactory> websocketMessageProcessorFactoryProvider,
      Provider<SpacesApiWebSocketFactory> spacesApiWebSocketFactoryProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<WorkManager> workManagerProvider, Provider<FileUploader> fileUploaderProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
    this.applicationPreferencesRepositoryProvider = applicationPreferencesRepositoryProvider;
    this.loganApiProvider = loganApiProvider;
    this.websocketMessageProcessorFactoryProvider = websocketMessageProcessorFactoryProvider;
    this.spacesApiWebSocketFactoryProvider = spacesApiWebSocketFactoryProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.notificationRaiserProvider = notificationRaiserProvider;
    this.workManagerProvider = workManagerProvider;
    this.fileUploaderProvider = fileUploaderProvider;
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
  }

  @Override
  public LoginSessionFactoryImpl get() {
    // Java evaluates these arguments left to right, so the providers run in the listed order,
    // context first and pushNotificationManager last. If one throws, the later ones are not called
    // and no LoginSessionFactoryImpl is made. Each call returns a new object, though the
    // dependencies inside it may be shared if their providers are scoped.
    return newInstance(contextProvider.get(), sharedPreferencesProvider.get(), userPreferencesRepositoryProvider.get(), applicationPreferencesRepositoryProvider.get(), loganApiProvider.get(), websocketMessageProcessorFactoryProvider.get(), spacesApiWebSocketFactoryProvider.get(), currentUserManagerProvider.get(), conferenceManagerProvider.get(), notificationRaiserProvider.get(), workManagerProvider.get(), fileUploaderProvider.get(), pushNotificationManagerProvider.get());
  }

  /**
   * This is a static alternative to the constructor, taking the same thirteen providers in the
   * same order; it adds nothing beyond calling new.
   */
  public static LoginSessionFactoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<ApplicationPreferencesRepository> applicationPreferencesRepositoryProvider,
      Provider<LoganAPI> loganApiProvider,
      Provider<WebsocketMessageProcessorFactory> websocketMessageProcessorFactoryProvider,
      Provider<SpacesApiWebSocketFactory> spacesApiWebSocketFactoryProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<WorkManager> workManagerProvider, Provider<FileUploader> fileUploaderProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    // Arguments are passed by position, so adding or reordering a dependency means changing the
    // field list, the constructor, this call and get together.
    return new LoginSessionFactoryImpl_Factory(contextProvider, sharedPreferencesProvider, userPreferencesRepositoryProvider, applicationPreferencesRepositoryProvider, loganApiProvider, websocketMessageProcessorFactoryProvider, spacesApiWebSocketFactoryProvider, currentUserManagerProvider, conferenceManagerProvider, notificationRaiserProvider, workManagerProvider, fileUploaderProvider, pushNotificationManagerProvider);
  }

  /**
   * This takes resolved values instead of providers. The parameter order mirrors the
   * LoginSessionFactoryImpl constructor, and get relies on that order when it forwards its
   * thirteen results.
   */
  public static LoginSessionFactoryImpl newInstance(Context context,
      SharedPreferences sharedPreferences,
      UserPreferencesRepository userPreferencesRepository,
      ApplicationPreferencesRepository applicationPreferencesRepository, LoganAPI loganApi,
      WebsocketMessageProcessorFactory websocketMessageProcessorFactory,
      SpacesApiWebSocketFactory spacesApiWebSocketFactory, CurrentUserManager currentUserManager,
      ConferenceManager conferenceManager, NotificationRaiser notificationRaiser,
      WorkManager workManager, FileUploader fileUploader,
      PushNotificationManager pushNotificationManager) {
    // No null checks happen here, so a provider that yields null passes that null straight to the
    // constructor.
    return new LoginSessionFactoryImpl(context, sharedPreferences, userPreferencesRepository, applicationPreferencesRepository, loganApi, websocketMessageProcessorFactory, spacesApiWebSocketFactory, currentUserManager, conferenceManager, notificationRaiser, workManager, fileUploader, pushNotificationManager);
  }
}
