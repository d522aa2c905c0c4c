/*
 * Injects a ChooseTargetActivity with two values. It first sets the Android injector field
 * inherited from DaggerAppCompatActivity, then the activity's CurrentUserManager. Values come from
 * providers held since construction. They are fetched only when injectMembers is called, once per
 * call.
 */
package com.jaltatia.spaces.ui.choosetarget;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ChooseTargetActivity_MembersInjector implements MembersInjector<ChooseTargetActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public ChooseTargetActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<ChooseTargetActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new ChooseTargetActivity_MembersInjector(androidInjectorProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(ChooseTargetActivity instance) {
    // The superclass injector method sets the inherited field before the activity's own field is
    // assigned below.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  /**
   * Static, so a single field can be set by hand; the manager is stored as passed, without checks.
   */
  public static void injectCurrentUserManager(ChooseTargetActivity instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
