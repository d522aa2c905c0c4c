/*
 * Fills the fields of a UserActionsDialogFragment. It sets the Android injector field from the
 * project's DaggerBottomSheetDialogFragment base class, then a CurrentUserManager, then a
 * SharedPreferences instance. The three providers are only stored at construction. Their get() is
 * called once each, in that order, every time injectMembers runs.
 */
package com.jaltatia.spaces.ui.common;

import android.content.SharedPreferences;

import com.jaltatia.spaces.injection.DefaultSharedPreferences;
import com.jaltatia.spaces.injection.base.DaggerBottomSheetDialogFragment_MembersInjector;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class UserActionsDialogFragment_MembersInjector implements MembersInjector<UserActionsDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public UserActionsDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<UserActionsDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new UserActionsDialogFragment_MembersInjector(androidInjectorProvider, currentUserManagerProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(UserActionsDialogFragment instance) {
    // Uses the base class's own injector method, not the one for DaggerAppCompatActivity, because
    // this is a bottom sheet fragment.
    DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Assigns the manager directly to the fragment's field, the same as injectMembers does.
   */
  public static void injectCurrentUserManager(UserActionsDialogFragment instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }

  /**
   * The qualifier annotation records which SharedPreferences binding the field expects; the method
   * body only assigns the value it is given.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(UserActionsDialogFragment instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
