/*
 * Sets the injectable fields of a DisplayControlsBottomSheetFragment from two providers held since
 * construction. Each injectMembers call passes the Android injector to
 * DaggerBottomSheetDialogFragment_MembersInjector from the app's injection.base package, then
 * assigns the conference manager through the static setter.
 */
package com.jaltatia.spaces.conference.ui;

import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.injection.base.DaggerBottomSheetDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DisplayControlsBottomSheetFragment_MembersInjector implements MembersInjector<DisplayControlsBottomSheetFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  public DisplayControlsBottomSheetFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ConferenceManager> conferenceManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
  }

  public static MembersInjector<DisplayControlsBottomSheetFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ConferenceManager> conferenceManagerProvider) {
    return new DisplayControlsBottomSheetFragment_MembersInjector(androidInjectorProvider, conferenceManagerProvider);
  }

  @Override
  public void injectMembers(DisplayControlsBottomSheetFragment instance) {
    // The base-class field is set first, then this class's field; if the Android injector provider
    // throws, the conference manager is never fetched or set.
    DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectConferenceManager(instance, conferenceManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay non-private and visible within this package,
   * and a null instance throws NullPointerException.
   */
  public static void injectConferenceManager(DisplayControlsBottomSheetFragment instance,
      ConferenceManager conferenceManager) {
    instance.conferenceManager = conferenceManager;
  }
}
