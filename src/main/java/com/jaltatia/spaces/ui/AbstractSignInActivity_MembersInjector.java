/*
 * Fills the injected fields of an AbstractSignInActivity from three providers. injectMembers first
 * sets the Android injector through the DaggerAppCompatActivity injector, then the current-user
 * manager, then the OAuth2 server spec. Each provider's get() is called once per injection.
 * Subclass injectors reuse the static inject methods to set these inherited fields the same way
 * before they set their own.
 */
package com.jaltatia.spaces.ui;

import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.auth.SpacesOAuth2ServerSpec;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AbstractSignInActivity_MembersInjector implements MembersInjector<AbstractSignInActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<SpacesOAuth2ServerSpec> serverProvider;

  public AbstractSignInActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<SpacesOAuth2ServerSpec> serverProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.serverProvider = serverProvider;
  }

  public static MembersInjector<AbstractSignInActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<SpacesOAuth2ServerSpec> serverProvider) {
    return new AbstractSignInActivity_MembersInjector(
        androidInjectorProvider, currentUserManagerProvider, serverProvider);
  }

  @Override
  public void injectMembers(AbstractSignInActivity instance) {
    // The base-class field is set first, so superclass members are filled before this class's
    // members.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectServer(instance, serverProvider.get());
  }

  public static void injectCurrentUserManager(
      AbstractSignInActivity instance, CurrentUserManager currentUserManager) {
    // Writes the field directly, so the field must stay visible to code in this package.
    instance.currentUserManager = currentUserManager;
  }

  public static void injectServer(
      AbstractSignInActivity instance, SpacesOAuth2ServerSpec server) {
    instance.server = server;
  }
}
