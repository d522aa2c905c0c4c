/*
 * Fills the injectable fields of an AbstractAuthResultActivity: first the Android injector field
 * it inherits from DaggerAppCompatActivity, then its OAuth2Controller. The providers are only
 * stored at construction. They are queried when injectMembers runs, so each injection pulls
 * whatever those providers hand out at that moment.
 */
package com.jaltatia.spaces.ui.auth;

import com.jaltatia.spaces.model.auth.OAuth2Controller;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AbstractAuthResultActivity_MembersInjector implements MembersInjector<AbstractAuthResultActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<OAuth2Controller> controllerProvider;

  public AbstractAuthResultActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<OAuth2Controller> controllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<AbstractAuthResultActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<OAuth2Controller> controllerProvider) {
    return new AbstractAuthResultActivity_MembersInjector(androidInjectorProvider, controllerProvider);
  }

  @Override
  public void injectMembers(AbstractAuthResultActivity instance) {
    // The inherited field is set before the activity's own controller field, and each provider's
    // get() is called exactly once per injection.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectController(instance, controllerProvider.get());
  }

  /**
   * Public and static, so it can be called without an injector instance; it assigns the given
   * controller as is, with no null check.
   */
  public static void injectController(AbstractAuthResultActivity instance,
      OAuth2Controller controller) {
    instance.controller = controller;
  }
}
