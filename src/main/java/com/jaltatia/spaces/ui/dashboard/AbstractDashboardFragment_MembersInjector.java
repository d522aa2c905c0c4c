/*
 * Sets the injectable fields of an AbstractDashboardFragment. injectMembers passes the
 * DaggerFragment base its DispatchingAndroidInjector, then assigns the ViewModelProvider.Factory
 * to viewModelFactory. The stored providers are queried only during injectMembers, one value each
 * per call.
 */
package com.jaltatia.spaces.ui.dashboard;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

public final class AbstractDashboardFragment_MembersInjector implements MembersInjector<AbstractDashboardFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AbstractDashboardFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AbstractDashboardFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AbstractDashboardFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AbstractDashboardFragment instance) {
    // The base-class injector is filled before this class's own field, following Dagger's
    // supertype-first order.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Being static, this setter can be reused by other injectors. Because it assigns the field
   * directly, viewModelFactory cannot be private.
   */
  public static void injectViewModelFactory(AbstractDashboardFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
