/*
 * Injects a MemberFilterDialogFragment in two steps. First it sets the Android injector field that
 * the dialog inherits from DaggerDialogFragment, using that type's own injector. Then it stores
 * the ViewModelProvider.Factory that the dialog uses to create its view models.
 */
package com.jaltatia.spaces.ui.space.member;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class MemberFilterDialogFragment_MembersInjector
    implements MembersInjector<MemberFilterDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MemberFilterDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MemberFilterDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MemberFilterDialogFragment_MembersInjector(
        androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MemberFilterDialogFragment instance) {
    // Delegates to the base type's injector because this field is declared on
    // DaggerDialogFragment, not on this dialog.
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Public and static, so the factory field can be set directly without building an injector, for
   * example with a factory made by hand.
   */
  public static void injectViewModelFactory(
      MemberFilterDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
