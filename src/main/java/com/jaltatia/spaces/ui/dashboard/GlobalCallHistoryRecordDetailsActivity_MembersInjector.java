/*
 * Sets the injectable fields of a GlobalCallHistoryRecordDetailsActivity. injectMembers first
 * passes the AppCompat activity base its DispatchingAndroidInjector, then writes viewModelFactory
 * and phoneCallMaker from their providers. The three providers are kept from construction and only
 * read inside injectMembers, one value each per call. The two static setters can also be called
 * directly with ready-made values.
 */
package com.jaltatia.spaces.ui.dashboard;

import androidx.lifecycle.ViewModelProvider;
import com.jaltatia.spaces.call.PhoneCallMaker;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import javax.inject.Provider;

public final class GlobalCallHistoryRecordDetailsActivity_MembersInjector implements MembersInjector<GlobalCallHistoryRecordDetailsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PhoneCallMaker> phoneCallMakerProvider;

  public GlobalCallHistoryRecordDetailsActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PhoneCallMaker> phoneCallMakerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.phoneCallMakerProvider = phoneCallMakerProvider;
  }

  public static MembersInjector<GlobalCallHistoryRecordDetailsActivity> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PhoneCallMaker> phoneCallMakerProvider) {
    return new GlobalCallHistoryRecordDetailsActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, phoneCallMakerProvider);
  }

  @Override
  public void injectMembers(GlobalCallHistoryRecordDetailsActivity instance) {
    // The supertype member is injected before the activity's own fields, following Dagger's order.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // viewModelFactory is set before phoneCallMaker, in the same order the fields are declared
    // here.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPhoneCallMaker(instance, phoneCallMakerProvider.get());
  }

  /**
   * This writes the field directly from another class, so viewModelFactory cannot be private.
   * Nothing checks for null.
   */
  public static void injectViewModelFactory(GlobalCallHistoryRecordDetailsActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * This assigns phoneCallMaker directly and needs no injector instance, since it is static.
   */
  public static void injectPhoneCallMaker(GlobalCallHistoryRecordDetailsActivity instance, PhoneCallMaker phoneCallMaker) {
    instance.phoneCallMaker = phoneCallMaker;
  }
}
