/*
 * Dagger's member injector for SelectPhoneNumberDialogFragment, built from two providers.
 * injectMembers first fills the field the fragment inherits from its Dagger bottom-sheet base,
 * then its own currentUserManager field. Each provider is read once per injection.
 */
package com.jaltatia.spaces.ui.dashboard;

import com.jaltatia.spaces.injection.base.DaggerBottomSheetDialogFragment_MembersInjector;
import com.jaltatia.spaces.model.CurrentUserManager;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class SelectPhoneNumberDialogFragment_MembersInjector implements MembersInjector<SelectPhoneNumberDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public SelectPhoneNumberDialogFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<SelectPhoneNumberDialogFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<CurrentUserManager> currentUserManagerProvider) {
    return new SelectPhoneNumberDialogFragment_MembersInjector(androidInjectorProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(SelectPhoneNumberDialogFragment instance) {
    // The base class's injector runs first, so the inherited android injector is in place before
    // this class's own field is set.
    DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  /**
   * The field is assigned directly, so currentUserManager must stay visible to this package and
   * cannot be private.
   */
  public static void injectCurrentUserManager(SelectPhoneNumberDialogFragment instance, CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
