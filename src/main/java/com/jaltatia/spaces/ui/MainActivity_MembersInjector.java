/*
 * Fills the dependency fields of an existing MainActivity from nine Providers captured at
 * construction. injectMembers first sets the android injector through
 * DaggerAppCompatActivity_MembersInjector, because that field belongs to the base activity class.
 * It then calls eight local static setters, each of which takes one provider's get() result and
 * writes it straight into the activity field. Each setter can also be called on its own by code
 * that already holds the value. The preferences setter carries the @DefaultSharedPreferences
 * qualifier, so the SharedPreferences it expects is the one bound under that qualifier.
 */
package com.jaltatia.spaces.ui;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.conference.ui.ConferenceHostFactory;
import com.jaltatia.spaces.injection.DefaultSharedPreferences;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.PushNotificationManager;
import com.jaltatia.spaces.model.external.EquinoxPackageDetector;
import com.jaltatia.spaces.model.notification.MessageNotificationProcessor;
import com.jaltatia.spaces.ui.notification.NotificationRaiser;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Each provider is read only inside injectMembers, so building this injector resolves nothing.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<NotificationRaiser> notificationRaiserProvider;

  private final Provider<ConferenceHostFactory> conferenceHostFactoryProvider;

  /**
   * Supplies the EquinoxPackageDetector that injectEquinox writes into the activity's equinox
   * field.
   */
  private final Provider<EquinoxPackageDetector> equinoxProvider;

  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<ConferenceHostFactory> conferenceHostFactoryProvider,
      Provider<EquinoxPackageDetector> equinoxProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.preferencesProvider = preferencesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.notificationRaiserProvider = notificationRaiserProvider;
    this.conferenceHostFactoryProvider = conferenceHostFactoryProvider;
    this.equinoxProvider = equinoxProvider;
  }

  /**
   * Only forwards to the constructor; because several parameters are plain providers of different
   * types, the order must match the constructor's.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<ConferenceHostFactory> conferenceHostFactoryProvider,
      Provider<EquinoxPackageDetector> equinoxProvider) {
    return new MainActivity_MembersInjector(androidInjectorProvider, preferencesProvider, viewModelFactoryProvider, pushNotificationManagerProvider, currentUserManagerProvider, conferenceManagerProvider, notificationRaiserProvider, conferenceHostFactoryProvider, equinoxProvider);
  }

  /**
   * The field order here follows the constructor's provider order, and each provider's get() is
   * called exactly once per injection.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // The androidInjector field is declared on the base activity class, so its base-class helper
    // sets it.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectConferenceManager(instance, conferenceManagerProvider.get());
    injectNotificationRaiser(instance, notificationRaiserProvider.get());
    injectConferenceHostFactory(instance, conferenceHostFactoryProvider.get());
    injectEquinox(instance, equinoxProvider.get());
  }

  /**
   * The qualifier tells which SharedPreferences binding this field takes, so an unqualified
   * SharedPreferences is a different binding.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(MainActivity instance, SharedPreferences preferences) {
    // Direct field write: the target fields must stay non-private and visible from this package
    // for these setters to compile.
    instance.preferences = preferences;
  }

  public static void injectViewModelFactory(MainActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPushNotificationManager(MainActivity instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }

  public static void injectCurrentUserManager(MainActivity instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }

  public static void injectConferenceManager(MainActivity instance,
      ConferenceManager conferenceManager) {
    instance.conferenceManager = conferenceManager;
  }

  public static void injectNotificationRaiser(MainActivity instance,
      NotificationRaiser notificationRaiser) {
    instance.notificationRaiser = notificationRaiser;
  }

  public static void injectConferenceHostFactory(MainActivity instance,
      ConferenceHostFactory conferenceHostFactory) {
    instance.conferenceHostFactory = conferenceHostFactory;
  }

  /**
   * Writes the EquinoxPackageDetector into the field named equinox.
   */
  public static void injectEquinox(MainActivity instance, EquinoxPackageDetector equinox) {
    instance.equinox = equinox;
  }

  public static void injectMessageNotificationProcessor(MainActivity instance,
      MessageNotificationProcessor messageNotificationProcessor) {
    instance.messageNotificationProcessor = messageNotificationProcessor;
  }
}
