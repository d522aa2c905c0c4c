/*
 * Performs the member-injection half of CreateTaskViewModel setup on an instance built elsewhere,
 * such as through CreateTaskViewModel_Factory.newInstance. It holds only the four providers for
 * inherited fields and plays no part in the constructor arguments.
 */
package com.jaltatia.spaces.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.work.WorkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateTaskViewModel_MembersInjector implements MembersInjector<CreateTaskViewModel> {
  /**
   * Queried anew on every injectMembers call, like the other three providers.
   */
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CreateTaskViewModel_MembersInjector(Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider, Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.workManagerProvider = workManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<CreateTaskViewModel> create(
      Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider, Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CreateTaskViewModel_MembersInjector(workManagerProvider, applicationContextProvider, resourcesProvider, sharedPreferencesProvider);
  }

  /**
   * Follows the same sequence as the factory's get(): first the four AbstractTabViewModel fields,
   * then AbstractChatViewModel's initialize hook, which therefore sees those values. Calling this
   * twice on one instance sets the fields again and calls initialize a second time.
   */
  @Override
  public void injectMembers(CreateTaskViewModel instance) {
    AbstractTabViewModel_MembersInjector.injectWorkManager(instance, workManagerProvider.get());
    AbstractTabViewModel_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    AbstractTabViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    AbstractTabViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    AbstractChatViewModel_MembersInjector.injectInitialize(instance);
  }
}
