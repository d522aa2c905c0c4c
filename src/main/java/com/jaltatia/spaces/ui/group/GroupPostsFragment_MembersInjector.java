/*
 * Sets the injected fields of a GroupPostsFragment, moving from the top of its class chain
 * downward. injectMembers first sets the Android injector through the DaggerFragment injector.
 * Next it sets the preferences and view-model factory through the tab-fragment injector. Last it
 * sets the fragment's own paging notifier and current user manager through the static methods
 * below. Each of the five providers is read once per call.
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

/**
 * Holds one provider per injected field: one for the DaggerFragment base, two for the tab-fragment
 * base and two declared on GroupPostsFragment.
 */
public final class GroupPostsFragment_MembersInjector implements MembersInjector<GroupPostsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PagingNotifier> pagingNotifierProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public GroupPostsFragment_MembersInjector(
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

  public static MembersInjector<GroupPostsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PagingNotifier> pagingNotifierProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new GroupPostsFragment_MembersInjector(androidInjectorProvider, preferencesProvider, viewModelFactoryProvider, pagingNotifierProvider, currentUserManagerProvider);
  }

  /**
   * Inherited fields are assigned before the fragment's own fields, in the same order as the
   * providers.
   */
  @Override
  public void injectMembers(GroupPostsFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AbstractTabFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractTabFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPagingNotifier(instance, pagingNotifierProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  /**
   * Writes the field directly, so pagingNotifier must stay visible from this package on
   * GroupPostsFragment. Making it private would break this assignment.
   */
  public static void injectPagingNotifier(GroupPostsFragment instance,
      PagingNotifier pagingNotifier) {
    instance.pagingNotifier = pagingNotifier;
  }

  /**
   * Same direct write as injectPagingNotifier. Being public and static, it can be called with a
   * ready value, with no provider involved.
   */
  public static void injectCurrentUserManager(GroupPostsFragment instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
