/*
 * Sets the androidInjector field of a DaggerBottomSheetDialogFragment. The provider given at
 * construction is held, and each injectMembers call asks it for a DispatchingAndroidInjector and
 * passes that value to the static injectAndroidInjector, which does the assignment.
 */
package com.jaltatia.spaces.injection.base;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DaggerBottomSheetDialogFragment_MembersInjector implements MembersInjector<DaggerBottomSheetDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DaggerBottomSheetDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<DaggerBottomSheetDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DaggerBottomSheetDialogFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(DaggerBottomSheetDialogFragment instance) {
    // The provider is queried on each call, so whether several fragments share one injector
    // depends on that provider's scope, not on this class.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(DaggerBottomSheetDialogFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // This is a direct field write, so a second injection replaces the earlier injector.
    instance.androidInjector = androidInjector;
  }
}
