/*
 * Fills StartingActivity's four injected fields from providers, one get() per provider on each
 * injection. injectMembers sets the Android injector first. It then reuses
 * AbstractSignInActivity_MembersInjector's static methods for the current-user manager and the
 * server spec. It sets the view-model factory last, so inherited fields are filled before the
 * field this class declares. Adding a field to the parent class means updating its injector's
 * helpers, which this class calls.
 */
package com.jaltatia.spaces.ui;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.auth.SpacesOAuth2ServerSpec;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class StartingActivity_MembersInjector implements MembersInjector<StartingActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<SpacesOAuth2ServerSpec> serverProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public StartingActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<SpacesOAuth2ServerSpec> serverProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.serverProvider = serverProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<StartingActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<SpacesOAuth2ServerSpec> serverProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new StartingActivity_MembersInjector(androidInjectorProvider, currentUserManagerProvider, serverProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(StartingActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Inherited fields go through the parent injector's helpers instead of repeating its
    // assignments here.
    AbstractSignInActivity_MembersInjector.injectCurrentUserManager(instance, currentUserManagerProvider.get());
    AbstractSignInActivity_MembersInjector.injectServer(instance, serverProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(StartingActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct field write; the field must be reachable from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
