/*
 * Fills the two dependency fields of an existing NetworkErrorDialogFragment from Providers stored
 * at construction. injectMembers sets the android injector through
 * DaggerAppCompatDialogFragment_MembersInjector, because that field belongs to the base dialog
 * fragment class. It then writes the CurrentUserManager through the local static setter.
 */
package com.jaltatia.spaces.ui;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

public final class NetworkErrorDialogFragment_MembersInjector implements MembersInjector<NetworkErrorDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public NetworkErrorDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  /**
   * Only forwards to the constructor with the two providers in the same order.
   */
  public static MembersInjector<NetworkErrorDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new NetworkErrorDialogFragment_MembersInjector(androidInjectorProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(NetworkErrorDialogFragment instance) {
    // The base-class field is set first, through the helper for the dialog-fragment base class,
    // not the activity one.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  public static void injectCurrentUserManager(NetworkErrorDialogFragment instance,
      CurrentUserManager currentUserManager) {
    // Direct field write, so currentUserManager must stay non-private and visible from this
    // package.
    instance.currentUserManager = currentUserManager;
  }
}
