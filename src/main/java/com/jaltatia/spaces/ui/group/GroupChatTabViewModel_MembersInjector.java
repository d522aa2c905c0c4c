/*
 * Fills the injectable fields of a GroupChatTabViewModel that already exists, without constructing
 * it. injectMembers sets the four tab-level fields through the shared tab injector and then runs
 * the chat initialize hook. These are the same steps, in the same order, that
 * GroupChatTabViewModel_Factory.get() takes after construction.
 */
package com.jaltatia.spaces.ui.group;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.work.WorkManager;

import com.jaltatia.spaces.ui.AbstractChatViewModel_MembersInjector;
import com.jaltatia.spaces.ui.AbstractTabViewModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupChatTabViewModel_MembersInjector implements MembersInjector<GroupChatTabViewModel> {
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Keeps the four providers without reading them. Each injectMembers call reads each of them
   * once.
   */
  public GroupChatTabViewModel_MembersInjector(
      Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.workManagerProvider = workManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<GroupChatTabViewModel> create(
      Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GroupChatTabViewModel_MembersInjector(workManagerProvider, applicationContextProvider, resourcesProvider, sharedPreferencesProvider);
  }

  /**
   * Expects an instance whose constructor dependencies are already in place, since this class
   * supplies none of them.
   */
  @Override
  public void injectMembers(GroupChatTabViewModel instance) {
    AbstractTabViewModel_MembersInjector.injectWorkManager(instance, workManagerProvider.get());
    AbstractTabViewModel_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    AbstractTabViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    AbstractTabViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // Placed after the four field assignments, so the initialize hook runs on an instance whose
    // fields are all set.
    AbstractChatViewModel_MembersInjector.injectInitialize(instance);
  }
}
