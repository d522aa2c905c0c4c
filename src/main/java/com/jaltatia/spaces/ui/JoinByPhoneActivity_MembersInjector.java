/*
 * Fills the dependency fields of an existing JoinByPhoneActivity from five Providers, which are
 * stored at construction and asked for values only when injectMembers runs. injectMembers calls
 * get() on each provider in a fixed order and passes each result to a static setter that writes
 * the field directly. The android injector field belongs to the base activity class, so it is set
 * through DaggerAppCompatActivity_MembersInjector rather than a setter declared here. The static
 * setters can also be called one at a time by code that already holds a value.
 */
package com.jaltatia.spaces.ui;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.call.PhoneCallMaker;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

/**
 * Keeps Providers rather than values, so each injectMembers call asks for a fresh get(); whether
 * that returns a shared or a new object depends on how each provider was bound.
 */
public final class JoinByPhoneActivity_MembersInjector implements MembersInjector<JoinByPhoneActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<PhoneCallMaker> phoneCallMakerProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public JoinByPhoneActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LoganAPI> apiProvider,
      Provider<PhoneCallMaker> phoneCallMakerProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.apiProvider = apiProvider;
    this.phoneCallMakerProvider = phoneCallMakerProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  /**
   * Only wraps the constructor; arguments must arrive in the same order, because a swap between
   * two same-typed providers would still compile.
   */
  public static MembersInjector<JoinByPhoneActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LoganAPI> apiProvider,
      Provider<PhoneCallMaker> phoneCallMakerProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new JoinByPhoneActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, apiProvider, phoneCallMakerProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(JoinByPhoneActivity instance) {
    // The android injector is set first, through the base class's helper, and then the four fields
    // of JoinByPhoneActivity itself.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectApi(instance, apiProvider.get());
    injectPhoneCallMaker(instance, phoneCallMakerProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  public static void injectViewModelFactory(JoinByPhoneActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Assigns the field directly, so viewModelFactory and the other injected fields must stay
    // non-private and visible from this package, or these setters stop compiling.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectApi(JoinByPhoneActivity instance, LoganAPI api) {
    instance.api = api;
  }

  public static void injectPhoneCallMaker(JoinByPhoneActivity instance,
      PhoneCallMaker phoneCallMaker) {
    instance.phoneCallMaker = phoneCallMaker;
  }

  public static void injectCurrentUserManager(JoinByPhoneActivity instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
