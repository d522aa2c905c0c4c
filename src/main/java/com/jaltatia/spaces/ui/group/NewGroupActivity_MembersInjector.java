/*
 * Sets the four injected fields of a NewGroupActivity. injectMembers first passes the android
 * injector to the DaggerAppCompatActivity injector. It then sets the current user manager, the
 * view model factory and the executor through this class's own static setters, fetching each value
 * from its provider on that call.
 */
package com.jaltatia.spaces.ui.group;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Named;
import javax.inject.Provider;

public final class NewGroupActivity_MembersInjector implements MembersInjector<NewGroupActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Executor> executorProvider;

  public NewGroupActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Executor> executorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.executorProvider = executorProvider;
  }

  public static MembersInjector<NewGroupActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Executor> executorProvider) {
    return new NewGroupActivity_MembersInjector(androidInjectorProvider, currentUserManagerProvider, viewModelFactoryProvider, executorProvider);
  }

  @Override
  public void injectMembers(NewGroupActivity instance) {
    // The base activity's field is assigned first. The three fields NewGroupActivity declares
    // itself follow in declaration order.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectExecutor(instance, executorProvider.get());
  }

  /**
   * Each of these static setters assigns one field directly, with no checks. That needs the fields
   * to be visible from this package.
   */
  public static void injectCurrentUserManager(NewGroupActivity instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }

  public static void injectViewModelFactory(NewGroupActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The qualifier records that the executor comes from the binding named Default, not from some
   * other Executor binding.
   */
  @Named("Default")
  public static void injectExecutor(NewGroupActivity instance, Executor executor) {
    instance.executor = executor;
  }
}
