/*
 * Supplies an existing UserSettingsActivity with its Android injector, a view-model factory, the
 * user preferences repository and a conference host factory. The providers are kept from
 * construction and resolved only inside injectMembers. That method sets the inherited app-compat
 * field first, then the three activity fields, each through a static setter that writes one field.
 */
package com.jaltatia.spaces.ui;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.base.UserPreferencesRepository;
import com.jaltatia.spaces.conference.ui.ConferenceHostFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class UserSettingsActivity_MembersInjector implements MembersInjector<UserSettingsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  /**
   * Holds a provider rather than a ConferenceHostFactory, so the factory is obtained from its
   * binding only when injection runs, not when this injector is built.
   */
  private final Provider<ConferenceHostFactory> conferenceHostFactoryProvider;

  /**
   * The positional arguments must line up with the fields. create passes them straight through in
   * the same order, and the four types all differ, so a mismatch would fail to compile.
   */
  public UserSettingsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<ConferenceHostFactory> conferenceHostFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
    this.conferenceHostFactoryProvider = conferenceHostFactoryProvider;
  }

  public static MembersInjector<UserSettingsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<ConferenceHostFactory> conferenceHostFactoryProvider) {
    return new UserSettingsActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, userPreferencesRepositoryProvider, conferenceHostFactoryProvider);
  }

  /**
   * The base injector runs first, so the inherited Android injector is ready before the subclass
   * fields. The remaining order is viewModelFactory, then userPreferencesRepository, then
   * conferenceHostFactory.
   */
  @Override
  public void injectMembers(UserSettingsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserPreferencesRepository(instance, userPreferencesRepositoryProvider.get());
    injectConferenceHostFactory(instance, conferenceHostFactoryProvider.get());
  }

  public static void injectViewModelFactory(UserSettingsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectUserPreferencesRepository(UserSettingsActivity instance,
      UserPreferencesRepository userPreferencesRepository) {
    instance.userPreferencesRepository = userPreferencesRepository;
  }

  public static void injectConferenceHostFactory(UserSettingsActivity instance,
      ConferenceHostFactory conferenceHostFactory) {
    instance.conferenceHostFactory = conferenceHostFactory;
  }
}
