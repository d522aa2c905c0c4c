/*
 * Dagger members injector for UserActionsDialogFragment. injectMembers first sets the Android
 * injector field that belongs to the base fragment class, then the fragment's own
 * currentUserManager. It takes a value from each provider on every call.
 */
package io.zang.spaces;

import com.jaltatia.spaces.injection.DaggerBottomSheetDialogFragment_MembersInjector;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class UserActionsDialogFragment_MembersInjector implements MembersInjector<UserActionsDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public UserActionsDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<UserActionsDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new UserActionsDialogFragment_MembersInjector(
        androidInjectorProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(UserActionsDialogFragment instance) {
    // Base-class fields are filled before the subclass field, matching the class hierarchy.
    DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  /**
   * Static so it can be called without an injector instance. It writes the protected field
   * directly, which works because both classes share a package.
   */
  public static void injectCurrentUserManager(UserActionsDialogFragment instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
