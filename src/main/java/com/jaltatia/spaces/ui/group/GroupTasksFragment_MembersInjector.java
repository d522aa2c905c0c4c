/*
 * Sets the five injected fields of a GroupTasksFragment. injectMembers reads each provider once
 * per call, in a fixed order. First the android injector goes through the DaggerFragment injector,
 * then preferences and the view model factory go through the AbstractTabFragment injector. Last
 * come the fragment's own pagingNotifier and currentUserManager, set by the two static methods
 * here.
 */
package com.jaltatia.spaces.ui.group;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.api.PagingNotifier;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.ui.AbstractTabFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class GroupTasksFragment_MembersInjector implements MembersInjector<GroupTasksFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PagingNotifier> pagingNotifierProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public GroupTasksFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PagingNotifier> pagingNotifierProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.preferencesProvider = preferencesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.pagingNotifierProvider = pagingNotifierProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<GroupTasksFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PagingNotifier> pagingNotifierProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new GroupTasksFragment_MembersInjector(androidInjectorProvider, preferencesProvider, viewModelFactoryProvider, pagingNotifierProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(GroupTasksFragment instance) {
    // Fields inherited from the base fragments are assigned before the ones GroupTasksFragment
    // declares. A provider that throws partway leaves the later fields unset.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AbstractTabFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractTabFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // These last two fields belong to GroupTasksFragment itself. That is why they use setters in
    // this class instead of a superclass injector.
    injectPagingNotifier(instance, pagingNotifierProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  /**
   * Writes the field directly, with no null check. The same setter serves injectMembers and any
   * caller that wants to set only this field.
   */
  public static void injectPagingNotifier(GroupTasksFragment instance,
      PagingNotifier pagingNotifier) {
    instance.pagingNotifier = pagingNotifier;
  }

  /**
   * Works the same way as injectPagingNotifier, but for the current user manager field.
   */
  public static void injectCurrentUserManager(GroupTasksFragment instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
