/*
 * Assigns dependencies into the fields of an existing AbstractMeetingTabFragment, working from the
 * top of its type hierarchy down. The Android injector goes through the DaggerFragment injector
 * and the preferences and view model factory go through the AbstractTabFragment injector. The four
 * fields specific to this fragment are then set through this class's own static setters. Each
 * Provider is read once per injectMembers call. The setters write the non-private fields directly,
 * so each can also be called on its own.
 */
package com.jaltatia.spaces.ui;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.api.PagingNotifier;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class AbstractMeetingTabFragment_MembersInjector implements MembersInjector<AbstractMeetingTabFragment> {
  /**
   * Not stored on the fragment by this class; it is handed to the DaggerFragment injector, which
   * owns the matching field on the base type.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PagingNotifier> pagingNotifierProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public AbstractMeetingTabFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PagingNotifier> pagingNotifierProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.preferencesProvider = preferencesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.pagingNotifierProvider = pagingNotifierProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<AbstractMeetingTabFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PagingNotifier> pagingNotifierProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new AbstractMeetingTabFragment_MembersInjector(androidInjectorProvider, preferencesProvider, viewModelFactoryProvider, pagingNotifierProvider, conferenceManagerProvider, networkStatusMonitorProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(AbstractMeetingTabFragment instance) {
    // Inherited fields are assigned first, in the order of the hierarchy: the Dagger base
    // fragment, then AbstractTabFragment.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AbstractTabFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractTabFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // The four fields belonging to AbstractMeetingTabFragment are set last, after every inherited
    // field is in place.
    injectPagingNotifier(instance, pagingNotifierProvider.get());
    injectConferenceManager(instance, conferenceManagerProvider.get());
    injectNetworkStatusMonitor(instance, networkStatusMonitorProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  /**
   * Plain field write with no null check, so a null argument leaves the fragment without a paging
   * notifier until injection runs again.
   */
  public static void injectPagingNotifier(AbstractMeetingTabFragment instance,
      PagingNotifier pagingNotifier) {
    instance.pagingNotifier = pagingNotifier;
  }

  public static void injectConferenceManager(AbstractMeetingTabFragment instance,
      ConferenceManager conferenceManager) {
    instance.conferenceManager = conferenceManager;
  }

  public static void injectNetworkStatusMonitor(AbstractMeetingTabFragment instance,
      NetworkStatusMonitor networkStatusMonitor) {
    instance.networkStatusMonitor = networkStatusMonitor;
  }

  /**
   * Same direct-write pattern as the other setters; the latest call wins if injection is repeated.
   */
  public static void injectCurrentUserManager(AbstractMeetingTabFragment instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
