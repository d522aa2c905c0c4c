/*
 * Fills the injected fields of a DirectSpacesFragment from three providers. injectMembers takes
 * one value from each provider on every call and assigns them in a fixed order: first the Android
 * injector (through the DaggerFragment injector), then the API, then the current user manager. The
 * static inject methods each set a single field directly, so a value can be assigned without
 * building this class.
 */
package io.zang.spaces.dashboard;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class DirectSpacesFragment_MembersInjector implements MembersInjector<DirectSpacesFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public DirectSpacesFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<LoganAPI> apiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.apiProvider = apiProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<DirectSpacesFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider, Provider<CurrentUserManager> currentUserManagerProvider) {
    return new DirectSpacesFragment_MembersInjector(androidInjectorProvider, apiProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(DirectSpacesFragment instance) {
    // Each get() runs at injection time; whether it returns a new object or a shared one depends
    // on how the provider is bound.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectApi(instance, apiProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  public static void injectApi(DirectSpacesFragment instance, LoganAPI api) {
    // The field is written directly from this class, so it must stay visible within the package.
    instance.api = api;
  }

  public static void injectCurrentUserManager(DirectSpacesFragment instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
