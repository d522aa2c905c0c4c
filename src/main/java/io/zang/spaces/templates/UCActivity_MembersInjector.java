/*
 * Dagger members injector for UCActivity, holding one Provider per injected dependency.
 * injectMembers first sets the base activity's Android injector, then writes api and
 * currentUserManager directly into UCActivity's protected fields, so those fields are filled
 * before any lifecycle code reads them.
 */
package io.zang.spaces.templates;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class UCActivity_MembersInjector implements MembersInjector<UCActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public UCActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.apiProvider = apiProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  /**
   * Factory that simply wraps the three providers in a new injector.
   */
  public static MembersInjector<UCActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new UCActivity_MembersInjector(androidInjectorProvider, apiProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(UCActivity instance) {
    // Each provider is queried once per injection, so every activity instance receives whatever
    // its provider returns at that moment.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectApi(instance, apiProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  /**
   * Static setters let the injection code assign the protected fields directly, bypassing setApi.
   */
  public static void injectApi(UCActivity instance, LoganAPI api) {
    instance.api = api;
  }

  public static void injectCurrentUserManager(UCActivity instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
