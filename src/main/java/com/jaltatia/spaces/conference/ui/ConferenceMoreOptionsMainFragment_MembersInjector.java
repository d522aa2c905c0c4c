/*
 * Sets the injectable fields of a ConferenceMoreOptionsMainFragment from three providers kept
 * since construction. Each injectMembers call first hands the Android injector to
 * DaggerPreferenceFragmentCompat_MembersInjector. It then assigns the current user manager and the
 * network status monitor through this class's own static setters.
 */
package com.jaltatia.spaces.conference.ui;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.injection.base.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ConferenceMoreOptionsMainFragment_MembersInjector implements MembersInjector<ConferenceMoreOptionsMainFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  public ConferenceMoreOptionsMainFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
  }

  public static MembersInjector<ConferenceMoreOptionsMainFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider) {
    return new ConferenceMoreOptionsMainFragment_MembersInjector(androidInjectorProvider, currentUserManagerProvider, networkStatusMonitorProvider);
  }

  @Override
  public void injectMembers(ConferenceMoreOptionsMainFragment instance) {
    // The Android injector is set through the injector of the app's own
    // DaggerPreferenceFragmentCompat base, and this happens before this class's two fields are
    // set.
    DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectNetworkStatusMonitor(instance, networkStatusMonitorProvider.get());
  }

  /**
   * A direct field write with no checks: a null value is stored as given, and a null instance
   * throws NullPointerException.
   */
  public static void injectCurrentUserManager(ConferenceMoreOptionsMainFragment instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }

  /**
   * Public and static, so other code can set just this field without running the full injection.
   */
  public static void injectNetworkStatusMonitor(ConferenceMoreOptionsMainFragment instance,
      NetworkStatusMonitor networkStatusMonitor) {
    instance.networkStatusMonitor = networkStatusMonitor;
  }
}
