/*
 * Fills the androidInjector field of a DaggerBottomSheetDialogFragment with a
 * DispatchingAndroidInjector, taken from a provider each time injection is requested.
 */
package com.jaltatia.spaces.injection;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DaggerBottomSheetDialogFragment_MembersInjector implements MembersInjector<DaggerBottomSheetDialogFragment> {
  /**
   * A Provider is held so the injector is obtained at injection time rather than when this object
   * is built.
   */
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
    // The provider is consulted on every injectMembers call, so each fragment receives whatever
    // the provider returns at that moment.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(DaggerBottomSheetDialogFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // This is a direct field write, so androidInjector must stay visible to this package, and
    // making it private would break this assignment.
    instance.androidInjector = androidInjector;
  }
}
