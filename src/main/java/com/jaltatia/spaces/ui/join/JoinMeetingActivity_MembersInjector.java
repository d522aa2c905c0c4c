/*
 * Fills JoinMeetingActivity's five injected fields from providers. injectMembers sets the Android
 * injector first. It then sets the current-user manager and the OAuth2 server spec through
 * AbstractSignInActivity_MembersInjector's shared helpers. Last come the shared preferences and
 * the LoganAPI client. Each provider's get() runs once per call, so whether the objects are shared
 * or new depends on how the component built those providers.
 */
package com.jaltatia.spaces.ui.join;

import android.content.SharedPreferences;

import com.jaltatia.spaces.injection.DefaultSharedPreferences;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.auth.SpacesOAuth2ServerSpec;
import com.jaltatia.spaces.ui.AbstractSignInActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class JoinMeetingActivity_MembersInjector implements MembersInjector<JoinMeetingActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<SpacesOAuth2ServerSpec> serverProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<LoganAPI> apiProvider;

  public JoinMeetingActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<SpacesOAuth2ServerSpec> serverProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LoganAPI> apiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.serverProvider = serverProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<JoinMeetingActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<SpacesOAuth2ServerSpec> serverProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LoganAPI> apiProvider) {
    return new JoinMeetingActivity_MembersInjector(
        androidInjectorProvider, currentUserManagerProvider, serverProvider, sharedPreferencesProvider, apiProvider);
  }

  @Override
  public void injectMembers(JoinMeetingActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Inherited fields use the parent injector's static helpers, so any change there also applies
    // here.
    AbstractSignInActivity_MembersInjector.injectCurrentUserManager(instance, currentUserManagerProvider.get());
    AbstractSignInActivity_MembersInjector.injectServer(instance, serverProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectApi(instance, apiProvider.get());
  }

  /**
   * The qualifier names which SharedPreferences binding this field takes, and the provider passed
   * in must supply that binding.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(JoinMeetingActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectApi(JoinMeetingActivity instance, LoganAPI api) {
    // Plain field write; the field must be reachable from this package.
    instance.api = api;
  }
}
