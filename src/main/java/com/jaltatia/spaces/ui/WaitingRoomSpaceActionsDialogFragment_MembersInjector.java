/*
 * Fills a WaitingRoomSpaceActionsDialogFragment's three injected fields from providers stored at
 * construction. Each injectMembers call asks every provider once, in order: the Android injector,
 * set through the bottom-sheet base class's injector, then currentUserManager and spaceNotifier,
 * written directly.
 */
package com.jaltatia.spaces.ui;

import com.jaltatia.spaces.api.SpaceChangesNotifier;
import com.jaltatia.spaces.injection.base.DaggerBottomSheetDialogFragment_MembersInjector;
import com.jaltatia.spaces.model.CurrentUserManager;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class WaitingRoomSpaceActionsDialogFragment_MembersInjector implements MembersInjector<WaitingRoomSpaceActionsDialogFragment> {
  /**
   * Providers, not values, are kept, so each injection receives whatever the provider returns at
   * that moment.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<SpaceChangesNotifier> spaceNotifierProvider;

  public WaitingRoomSpaceActionsDialogFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<CurrentUserManager> currentUserManagerProvider, Provider<SpaceChangesNotifier> spaceNotifierProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.spaceNotifierProvider = spaceNotifierProvider;
  }

  public static MembersInjector<WaitingRoomSpaceActionsDialogFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<CurrentUserManager> currentUserManagerProvider, Provider<SpaceChangesNotifier> spaceNotifierProvider) {
    return new WaitingRoomSpaceActionsDialogFragment_MembersInjector(androidInjectorProvider, currentUserManagerProvider, spaceNotifierProvider);
  }

  @Override
  public void injectMembers(WaitingRoomSpaceActionsDialogFragment instance) {
    // The Android injector is declared in the bottom-sheet base class, so that class's injector
    // sets it.
    DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectSpaceNotifier(instance, spaceNotifierProvider.get());
  }

  public static void injectCurrentUserManager(WaitingRoomSpaceActionsDialogFragment instance, CurrentUserManager currentUserManager) {
    // A direct field write; the field must be visible to this package.
    instance.currentUserManager = currentUserManager;
  }

  public static void injectSpaceNotifier(WaitingRoomSpaceActionsDialogFragment instance, SpaceChangesNotifier spaceNotifier) {
    // Same as above, for the notifier of space changes.
    instance.spaceNotifier = spaceNotifier;
  }
}
