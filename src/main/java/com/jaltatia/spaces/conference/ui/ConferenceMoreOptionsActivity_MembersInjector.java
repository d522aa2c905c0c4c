/*
 * Fills the injected members of a ConferenceMoreOptionsActivity from two providers: the
 * dispatching Android injector, handed to the base activity's injector, and the ViewModelProvider
 * factory, written straight into the activity's field. The providers are kept from construction
 * and asked for a value on each injectMembers call.
 */
package com.jaltatia.spaces.conference.ui;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import javax.inject.Provider;

public final class ConferenceMoreOptionsActivity_MembersInjector implements MembersInjector<ConferenceMoreOptionsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ConferenceMoreOptionsActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ConferenceMoreOptionsActivity> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ConferenceMoreOptionsActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * Sets the Android injector before the view model factory; each call asks both providers again,
   * so an unscoped provider hands each activity instance its own objects.
   */
  @Override
  public void injectMembers(ConferenceMoreOptionsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so viewModelFactory has to stay visible to this package.
   */
  public static void injectViewModelFactory(ConferenceMoreOptionsActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
