/*
 * Injects an existing SettingSelectorFragment with the base fragment's Android injector, a
 * phone-call maker and a view-model factory, in that order. The constructor only stores the three
 * providers. Values are fetched when injectMembers runs, or can be set one at a time through the
 * static setters.
 */
package com.jaltatia.spaces.ui;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.call.PhoneCallMaker;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class SettingSelectorFragment_MembersInjector implements MembersInjector<SettingSelectorFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<PhoneCallMaker> phoneCallMakerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SettingSelectorFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PhoneCallMaker> phoneCallMakerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.phoneCallMakerProvider = phoneCallMakerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SettingSelectorFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PhoneCallMaker> phoneCallMakerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SettingSelectorFragment_MembersInjector(androidInjectorProvider, phoneCallMakerProvider, viewModelFactoryProvider);
  }

  /**
   * Fetches each dependency through get() at injection time. The fragment base injector runs first
   * because it fills an inherited field, then the two subclass fields are assigned.
   */
  @Override
  public void injectMembers(SettingSelectorFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPhoneCallMaker(instance, phoneCallMakerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so phoneCallMaker on the fragment cannot be private. The value is
   * stored exactly as passed, including null.
   */
  public static void injectPhoneCallMaker(SettingSelectorFragment instance,
      PhoneCallMaker phoneCallMaker) {
    instance.phoneCallMaker = phoneCallMaker;
  }

  public static void injectViewModelFactory(SettingSelectorFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
