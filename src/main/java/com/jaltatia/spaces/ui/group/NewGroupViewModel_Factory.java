/*
 * Builds NewGroupViewModel objects from three providers: the current user manager, resources and a
 * coroutine dispatcher. Each get call fetches all three and passes them to newInstance, which
 * calls the constructor. No field injection follows.
 */
package com.jaltatia.spaces.ui.group;

import android.content.res.Resources;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class NewGroupViewModel_Factory implements Factory<NewGroupViewModel> {
  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public NewGroupViewModel_Factory(Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<Resources> resourcesProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.resourcesProvider = resourcesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public NewGroupViewModel get() {
    // Builds a new view model on every call. The arguments follow the constructor's order: user
    // manager, resources, dispatcher.
    return newInstance(currentUserManagerProvider.get(), resourcesProvider.get(), dispatcherProvider.get());
  }

  public static NewGroupViewModel_Factory create(
      Provider<CurrentUserManager> currentUserManagerProvider, Provider<Resources> resourcesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new NewGroupViewModel_Factory(currentUserManagerProvider, resourcesProvider, dispatcherProvider);
  }

  /**
   * Lets callers that already have the three objects, such as a test with a chosen dispatcher,
   * build the view model without any providers.
   */
  public static NewGroupViewModel newInstance(CurrentUserManager currentUserManager,
      Resources resources, CoroutineDispatcher dispatcher) {
    return new NewGroupViewModel(currentUserManager, resources, dispatcher);
  }
}
