/*
 * Fills the injectable fields of a CreateTaskActivity that already exists, taking one value for
 * each field from the Provider stored for it. injectMembers first sets the Android injector
 * through DaggerAppCompatActivity_MembersInjector, whose setter accepts this activity, and then
 * calls this class's static setters for the activity's own fields in a fixed order. The static
 * setters write the fields directly, so those fields must be visible from this package, and each
 * setter can also be called alone to set a single field.
 */
package com.jaltatia.spaces.ui;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.conference.model.ActiveCallMonitor;
import com.jaltatia.spaces.conference.ui.ConferenceHostFactory;
import com.jaltatia.spaces.injection.DefaultSharedPreferences;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.attachment.AttachmentDownloader;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class CreateTaskActivity_MembersInjector implements MembersInjector<CreateTaskActivity> {
  /**
   * Supplies the DispatchingAndroidInjector that the DaggerAppCompatActivity_MembersInjector
   * setter stores; it is the only one of the nine providers without a setter in this class.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<AttachmentDownloader> attachmentDownloaderProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ConferenceHostFactory> conferenceHostFactoryProvider;

  private final Provider<ActiveCallMonitor> activeCallMonitorProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  public CreateTaskActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<LoganAPI> apiProvider,
      Provider<AttachmentDownloader> attachmentDownloaderProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceHostFactory> conferenceHostFactoryProvider,
      Provider<ActiveCallMonitor> activeCallMonitorProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.apiProvider = apiProvider;
    this.attachmentDownloaderProvider = attachmentDownloaderProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.conferenceHostFactoryProvider = conferenceHostFactoryProvider;
    this.activeCallMonitorProvider = activeCallMonitorProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers and not on
   * this concrete class.
   */
  public static MembersInjector<CreateTaskActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<LoganAPI> apiProvider,
      Provider<AttachmentDownloader> attachmentDownloaderProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceHostFactory> conferenceHostFactoryProvider,
      Provider<ActiveCallMonitor> activeCallMonitorProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider) {
    return new CreateTaskActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, sharedPreferencesProvider, apiProvider, attachmentDownloaderProvider, currentUserManagerProvider, conferenceHostFactoryProvider, activeCallMonitorProvider, networkStatusMonitorProvider);
  }

  /**
   * Each provider's get() runs once per call, in the order listed, so injecting the same activity
   * twice overwrites all nine fields with what the providers return the second time. If a provider
   * throws, the sequence stops there and the fields after it keep their previous values.
   */
  @Override
  public void injectMembers(CreateTaskActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectApi(instance, apiProvider.get());
    injectAttachmentDownloader(instance, attachmentDownloaderProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectConferenceHostFactory(instance, conferenceHostFactoryProvider.get());
    injectActiveCallMonitor(instance, activeCallMonitorProvider.get());
    injectNetworkStatusMonitor(instance, networkStatusMonitorProvider.get());
  }

  /**
   * Stores the ViewModelProvider.Factory that the activity can use to obtain its ViewModels; there
   * is no null check, so a null argument is stored as given.
   */
  public static void injectViewModelFactory(CreateTaskActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The DefaultSharedPreferences annotation marks which SharedPreferences binding this setter
   * stands for; the method itself assigns whatever instance it is given.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(CreateTaskActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Like every setter here, a plain field write with no validation, which can be used outside
   * injectMembers to replace one dependency.
   */
  public static void injectApi(CreateTaskActivity instance, LoganAPI api) {
    instance.api = api;
  }

  public static void injectAttachmentDownloader(CreateTaskActivity instance,
      AttachmentDownloader attachmentDownloader) {
    instance.attachmentDownloader = attachmentDownloader;
  }

  public static void injectCurrentUserManager(CreateTaskActivity instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }

  public static void injectConferenceHostFactory(CreateTaskActivity instance,
      ConferenceHostFactory conferenceHostFactory) {
    instance.conferenceHostFactory = conferenceHostFactory;
  }

  public static void injectActiveCallMonitor(CreateTaskActivity instance,
      ActiveCallMonitor activeCallMonitor) {
    instance.activeCallMonitor = activeCallMonitor;
  }

  /**
   * Last field set by injectMembers, after every other provider has been queried.
   */
  public static void injectNetworkStatusMonitor(CreateTaskActivity instance,
      NetworkStatusMonitor networkStatusMonitor) {
    instance.networkStatusMonitor = networkStatusMonitor;
  }
}
