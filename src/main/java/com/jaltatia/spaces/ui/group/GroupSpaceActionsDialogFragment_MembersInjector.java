/*
 * Wires a GroupSpaceActionsDialogFragment. injectMembers first sets the Android injector through
 * the bottom-sheet dialog fragment base injector, then fills six fields declared on the fragment
 * itself through the static methods below. Those six are the space-change notifier, current user
 * manager, conference manager, network monitor, default shared preferences and view-model factory.
 * All seven providers are read once per injectMembers call, in the order the fields are declared.
 */
package com.jaltatia.spaces.ui.group;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.api.SpaceChangesNotifier;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.injection.DefaultSharedPreferences;
import com.jaltatia.spaces.injection.base.DaggerBottomSheetDialogFragment_MembersInjector;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field: the first serves the base class and the other six serve
 * the fragment.
 */
public final class GroupSpaceActionsDialogFragment_MembersInjector implements MembersInjector<GroupSpaceActionsDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SpaceChangesNotifier> spaceNotifierProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Only keeps the providers. Nothing is resolved until injectMembers runs.
   */
  public GroupSpaceActionsDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SpaceChangesNotifier> spaceNotifierProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.spaceNotifierProvider = spaceNotifierProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.preferencesProvider = preferencesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static entry point equivalent to the constructor, taking the same seven providers in the same
   * order.
   */
  public static MembersInjector<GroupSpaceActionsDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SpaceChangesNotifier> spaceNotifierProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new GroupSpaceActionsDialogFragment_MembersInjector(androidInjectorProvider, spaceNotifierProvider, currentUserManagerProvider, conferenceManagerProvider, networkStatusMonitorProvider, preferencesProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GroupSpaceActionsDialogFragment instance) {
    // The base-class injector runs first, so the inherited Android injector is in place before any
    // of the fragment's own fields are set.
    DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectSpaceNotifier(instance, spaceNotifierProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectConferenceManager(instance, conferenceManagerProvider.get());
    injectNetworkStatusMonitor(instance, networkStatusMonitorProvider.get());
    // Which SharedPreferences binding fills this field is marked by the @DefaultSharedPreferences
    // qualifier on injectPreferences below.
    injectPreferences(instance, preferencesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * These methods write fields directly, so each target field must stay reachable from this
   * package. Making one private on the fragment would break its assignment.
   */
  public static void injectSpaceNotifier(GroupSpaceActionsDialogFragment instance,
      SpaceChangesNotifier spaceNotifier) {
    instance.spaceNotifier = spaceNotifier;
  }

  public static void injectCurrentUserManager(GroupSpaceActionsDialogFragment instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }

  public static void injectConferenceManager(GroupSpaceActionsDialogFragment instance,
      ConferenceManager conferenceManager) {
    instance.conferenceManager = conferenceManager;
  }

  public static void injectNetworkStatusMonitor(GroupSpaceActionsDialogFragment instance,
      NetworkStatusMonitor networkStatusMonitor) {
    instance.networkStatusMonitor = networkStatusMonitor;
  }

  /**
   * The qualifier sits on the method to record which SharedPreferences binding fills the field.
   * The body is an ordinary assignment.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(GroupSpaceActionsDialogFragment instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Public and static, so this assignment can be made with a ready factory and no provider. It is
   * the last field set during injectMembers.
   */
  public static void injectViewModelFactory(GroupSpaceActionsDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
