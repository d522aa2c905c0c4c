/*
 * Fills the four dependency fields of an existing NewDirectActivity from Providers stored at
 * construction and read only inside injectMembers. The android injector is set through
 * DaggerAppCompatActivity_MembersInjector because its field belongs to the base activity class.
 * The view model factory, current user manager and executor are each written by a local static
 * setter. The executor setter carries @Named("Default"), so the Executor it expects is the one
 * bound under that name and not any other Executor binding.
 */
package com.jaltatia.spaces.ui;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Named;
import javax.inject.Provider;

public final class NewDirectActivity_MembersInjector implements MembersInjector<NewDirectActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<Executor> executorProvider;

  public NewDirectActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<Executor> executorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.executorProvider = executorProvider;
  }

  public static MembersInjector<NewDirectActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<Executor> executorProvider) {
    return new NewDirectActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, currentUserManagerProvider, executorProvider);
  }

  /**
   * Each provider's get() is called once per injection, in constructor order.
   */
  @Override
  public void injectMembers(NewDirectActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectExecutor(instance, executorProvider.get());
  }

  public static void injectViewModelFactory(NewDirectActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCurrentUserManager(NewDirectActivity instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }

  /**
   * The name qualifier picks out which Executor binding this field takes, since several Executor
   * bindings can exist side by side under different names.
   */
  @Named("Default")
  public static void injectExecutor(NewDirectActivity instance, Executor executor) {
    instance.executor = executor;
  }
}
