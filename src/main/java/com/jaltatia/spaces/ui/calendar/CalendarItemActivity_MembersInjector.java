/*
 * Injects the fields of a CalendarItemActivity. The activity's inherited Android injector is set
 * first, then its ViewModelProvider.Factory, then its CurrentUserManager. The three providers are
 * captured at construction and read only inside injectMembers. The static inject methods let
 * callers set a single field without building this injector.
 */
package com.jaltatia.spaces.ui.calendar;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class CalendarItemActivity_MembersInjector implements MembersInjector<CalendarItemActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Supplies the factory the activity can use to build its view models; it is read again on every
   * injection.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public CalendarItemActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<CalendarItemActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new CalendarItemActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(CalendarItemActivity instance) {
    // The order goes from superclass field to subclass fields. Each provider's get() is called
    // exactly once here, so a provider that creates new objects gives this activity its own
    // instance.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible from this package; any value passed,
   * including null, is stored unchanged.
   */
  public static void injectViewModelFactory(CalendarItemActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Same direct assignment as the view model factory, done after it when called from
   * injectMembers.
   */
  public static void injectCurrentUserManager(CalendarItemActivity instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
