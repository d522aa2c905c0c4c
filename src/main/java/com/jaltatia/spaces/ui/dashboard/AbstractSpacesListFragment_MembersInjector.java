/*
 * Sets the four injectable fields of an AbstractSpacesListFragment. injectMembers fills the
 * DaggerFragment base first, then viewModelFactory, api and currentUserManager, each from its own
 * provider at call time. The three static setters for this class's fields are public.
 * DirectSpacesFragment_MembersInjector calls them to fill the same inherited fields on a
 * DirectSpacesFragment, so changing a setter's name or parameters affects that injector too.
 */
package com.jaltatia.spaces.ui.dashboard;

import androidx.lifecycle.ViewModelProvider;
import com.jaltatia.spaces.model.CurrentUserManager;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import io.zang.spaces.api.LoganAPI;
import javax.inject.Provider;

public final class AbstractSpacesListFragment_MembersInjector implements MembersInjector<AbstractSpacesListFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public AbstractSpacesListFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<LoganAPI> apiProvider, Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.apiProvider = apiProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<AbstractSpacesListFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<LoganAPI> apiProvider, Provider<CurrentUserManager> currentUserManagerProvider) {
    return new AbstractSpacesListFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, apiProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(AbstractSpacesListFragment instance) {
    // Base-class member first, then this class's fields in declaration order.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectApi(instance, apiProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  /**
   * DirectSpacesFragment_MembersInjector also calls this to set the inherited field on its own
   * instances.
   */
  public static void injectViewModelFactory(AbstractSpacesListFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * This assigns the LoganAPI directly, so api must not be private. It is shared with
   * DirectSpacesFragment_MembersInjector.
   */
  public static void injectApi(AbstractSpacesListFragment instance, LoganAPI api) {
    instance.api = api;
  }

  /**
   * This is reused by DirectSpacesFragment_MembersInjector for the inherited currentUserManager
   * field. There is no null check.
   */
  public static void injectCurrentUserManager(AbstractSpacesListFragment instance, CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
