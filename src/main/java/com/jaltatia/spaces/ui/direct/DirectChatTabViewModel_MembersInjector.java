/*
 * Fills the post-construction fields of a DirectChatTabViewModel that was created elsewhere, using
 * the same four providers and the same order as the factory's get(). The tab base-class setters
 * run first, and the chat base class's initialize injection runs last.
 */
package com.jaltatia.spaces.ui.direct;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.work.WorkManager;

import com.jaltatia.spaces.ui.AbstractChatViewModel_MembersInjector;
import com.jaltatia.spaces.ui.AbstractTabViewModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Typed as a MembersInjector so it can be used wherever one is expected for this view model.
 */
public final class DirectChatTabViewModel_MembersInjector implements MembersInjector<DirectChatTabViewModel> {
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Providers are stored, not called; each injectMembers call fetches values from them afresh.
   */
  public DirectChatTabViewModel_MembersInjector(Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider, Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.workManagerProvider = workManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<DirectChatTabViewModel> create(
      Provider<WorkManager> workManagerProvider, Provider<Context> applicationContextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DirectChatTabViewModel_MembersInjector(workManagerProvider, applicationContextProvider, resourcesProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(DirectChatTabViewModel instance) {
    // Calling this on an instance that was already injected overwrites all four fields with what
    // the providers return now and calls the initialize injection a second time.
    AbstractTabViewModel_MembersInjector.injectWorkManager(instance, workManagerProvider.get());
    AbstractTabViewModel_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    AbstractTabViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    AbstractTabViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    AbstractChatViewModel_MembersInjector.injectInitialize(instance);
  }
}
