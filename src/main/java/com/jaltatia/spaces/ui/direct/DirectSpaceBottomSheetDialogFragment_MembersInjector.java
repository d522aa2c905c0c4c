/*
 * Injects a DirectSpaceBottomSheetDialogFragment after the fragment exists. It first sets the
 * fragment's Android injector through the bottom-sheet base class, then four fields the fragment
 * declares itself. Every value comes from a provider read during injectMembers. Each of the four
 * fields also has a public static setter that assigns that field alone, without touching the
 * others.
 */
package com.jaltatia.spaces.ui.direct;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.api.SpaceChangesNotifier;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.injection.base.DaggerBottomSheetDialogFragment_MembersInjector;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DirectSpaceBottomSheetDialogFragment_MembersInjector implements MembersInjector<DirectSpaceBottomSheetDialogFragment> {
  /**
   * Goes to the bottom-sheet base class through its injector rather than to a field of this
   * fragment.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SpaceChangesNotifier> spaceNotifierProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  /**
   * Stores the five providers without calling them; a null provider is noticed only when
   * injectMembers reaches it, and by then the fields before it have already been set.
   */
  public DirectSpaceBottomSheetDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SpaceChangesNotifier> spaceNotifierProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.spaceNotifierProvider = spaceNotifierProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<DirectSpaceBottomSheetDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SpaceChangesNotifier> spaceNotifierProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new DirectSpaceBottomSheetDialogFragment_MembersInjector(androidInjectorProvider, spaceNotifierProvider, conferenceManagerProvider, networkStatusMonitorProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(DirectSpaceBottomSheetDialogFragment instance) {
    // The base-class injector is set before the fragment's own fields, so inherited state is in
    // place first.
    DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Each of these four calls fetches one value from its provider and hands it to the matching
    // static setter below.
    injectSpaceNotifier(instance, spaceNotifierProvider.get());
    injectConferenceManager(instance, conferenceManagerProvider.get());
    injectNetworkStatusMonitor(instance, networkStatusMonitorProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  /**
   * Plain assignment to a field visible in this package; calling it again replaces the previous
   * notifier without any check.
   */
  public static void injectSpaceNotifier(DirectSpaceBottomSheetDialogFragment instance,
      SpaceChangesNotifier spaceNotifier) {
    instance.spaceNotifier = spaceNotifier;
  }

  public static void injectConferenceManager(DirectSpaceBottomSheetDialogFragment instance,
      ConferenceManager conferenceManager) {
    // No validation here: a null value from the provider is stored unchanged.
    instance.conferenceManager = conferenceManager;
  }

  public static void injectNetworkStatusMonitor(DirectSpaceBottomSheetDialogFragment instance,
      NetworkStatusMonitor networkStatusMonitor) {
    // Direct write; the fragment's field must stay non-private for this setter to compile.
    instance.networkStatusMonitor = networkStatusMonitor;
  }

  public static void injectCurrentUserManager(DirectSpaceBottomSheetDialogFragment instance,
      CurrentUserManager currentUserManager) {
    // Last field written by injectMembers, so a failure in an earlier provider leaves it unset.
    instance.currentUserManager = currentUserManager;
  }
}
