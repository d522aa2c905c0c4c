/*
 * Fills GroupSpacesFragment's injected fields from providers. injectMembers first sets the base
 * fragment's Android injector, then api, then currentUserManager, calling get() on each provider
 * for every injection. The static injectApi and injectCurrentUserManager write the protected
 * fields directly, which works because they share the fragment's package. create is a factory
 * equivalent to the constructor.
 */
package io.zang.spaces.dashboard;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class GroupSpacesFragment_MembersInjector implements MembersInjector<GroupSpacesFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public GroupSpacesFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.apiProvider = apiProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<GroupSpacesFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider, Provider<CurrentUserManager> currentUserManagerProvider) {
    return new GroupSpacesFragment_MembersInjector(androidInjectorProvider, apiProvider,
        currentUserManagerProvider);
  }

  @Override
  public void injectMembers(GroupSpacesFragment instance) {
    // The base fragment's injector is set before the two fragment fields, and all three are set
    // before onViewCreated and onResume use api and currentUserManager.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectApi(instance, apiProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  public static void injectApi(GroupSpacesFragment instance, LoganAPI api) {
    instance.api = api;
  }

  public static void injectCurrentUserManager(GroupSpacesFragment instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
