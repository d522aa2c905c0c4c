/*
 * Fills the injectable fields of an existing PinSpaceDialogFragment from two providers: first the
 * Android injector the dialog fragment inherits, then the current-user manager. The static
 * injectCurrentUserManager writes that one field, so other code can set it without resolving the
 * Android injector.
 */
package com.jaltatia.spaces.ui;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;

import javax.inject.Provider;

public final class PinSpaceDialogFragment_MembersInjector implements MembersInjector<PinSpaceDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public PinSpaceDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<PinSpaceDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new PinSpaceDialogFragment_MembersInjector(androidInjectorProvider, currentUserManagerProvider);
  }

  /**
   * Each call invokes get() on both providers at that moment. The inherited Android injector is
   * set before the subclass field, and if a provider throws, the fields after it stay unassigned.
   */
  @Override
  public void injectMembers(PinSpaceDialogFragment instance) {
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  public static void injectCurrentUserManager(PinSpaceDialogFragment instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
