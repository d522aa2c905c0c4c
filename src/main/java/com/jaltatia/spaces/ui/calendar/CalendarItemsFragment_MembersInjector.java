/*
 * Sets the injectable fields of a CalendarItemsFragment. injectMembers passes the fragment's base
 * class its DispatchingAndroidInjector, then writes the ViewModelProvider.Factory into
 * viewModelFactory. Both values come from providers stored at construction and are resolved only
 * when injectMembers is called.
 */
package com.jaltatia.spaces.ui.calendar;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

public final class CalendarItemsFragment_MembersInjector implements MembersInjector<CalendarItemsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CalendarItemsFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CalendarItemsFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CalendarItemsFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CalendarItemsFragment instance) {
    // The supertype member is injected before the fragment's own field, as Dagger requires.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * This writes the field directly, so viewModelFactory cannot be private. The method is static,
   * so it needs no injector instance.
   */
  public static void injectViewModelFactory(CalendarItemsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
