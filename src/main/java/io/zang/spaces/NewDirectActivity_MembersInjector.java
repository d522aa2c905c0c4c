/*
 * Fills NewDirectActivity's injected members. injectMembers first hands the activity its
 * DispatchingAndroidInjector through the DaggerAppCompatActivity helper, then sets loganAPI. Each
 * provider is asked for a value once per injectMembers call, at injection time rather than at
 * construction.
 */
package io.zang.spaces;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class NewDirectActivity_MembersInjector implements MembersInjector<NewDirectActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoganAPI> loganAPIProvider;

  public NewDirectActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> loganAPIProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.loganAPIProvider = loganAPIProvider;
  }

  public static MembersInjector<NewDirectActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> loganAPIProvider) {
    return new NewDirectActivity_MembersInjector(androidInjectorProvider, loganAPIProvider);
  }

  @Override
  public void injectMembers(NewDirectActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    injectLoganAPI(instance, loganAPIProvider.get());
  }

  /**
   * Writes the protected field directly, so this class must stay in the activity's package; it can
   * be called on its own to set loganAPI without the providers.
   */
  public static void injectLoganAPI(NewDirectActivity instance, LoganAPI loganAPI) {
    instance.loganAPI = loganAPI;
  }
}
