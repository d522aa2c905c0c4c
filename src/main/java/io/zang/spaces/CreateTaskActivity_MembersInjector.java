/*
 * Injects CreateTaskActivity's dependencies: the Android injector through the shared activity
 * helper, and a LoganAPI into its api field. Each injectMembers call reads fresh values from the
 * providers, so the providers' own scoping decides whether instances are shared.
 */
package io.zang.spaces;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreateTaskActivity_MembersInjector implements MembersInjector<CreateTaskActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoganAPI> apiProvider;

  public CreateTaskActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CreateTaskActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider) {
    return new CreateTaskActivity_MembersInjector(androidInjectorProvider, apiProvider);
  }

  @Override
  public void injectMembers(CreateTaskActivity instance) {
    // Base-class injection runs before api is assigned.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectApi(instance, apiProvider.get());
  }

  // Plain field assignment, so api must be accessible from this package.
  public static void injectApi(CreateTaskActivity instance, LoganAPI api) {
    instance.api = api;
  }
}
