/*
 * Injects JoinByPhoneActivity's dependencies from one Dagger provider per field. injectMembers
 * first sets the Android injector through the base class's injector. It then assigns api,
 * endpoints and conferenceNumbersCache straight to the activity's fields. Each provider's get is
 * called on every injectMembers call. The static inject methods let callers set a single field.
 */
package io.zang.spaces;

import com.jaltatia.spaces.model.ConferenceNumbersCache;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganEndpoints;

import javax.inject.Provider;

public final class JoinByPhoneActivity_MembersInjector implements MembersInjector<JoinByPhoneActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<LoganEndpoints> endpointsProvider;

  private final Provider<ConferenceNumbersCache> conferenceNumbersCacheProvider;

  public JoinByPhoneActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider,
      Provider<LoganEndpoints> endpointsProvider,
      Provider<ConferenceNumbersCache> conferenceNumbersCacheProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.apiProvider = apiProvider;
    this.endpointsProvider = endpointsProvider;
    this.conferenceNumbersCacheProvider = conferenceNumbersCacheProvider;
  }

  /**
   * Same result as calling the constructor; the providers are kept for later injectMembers calls.
   */
  public static MembersInjector<JoinByPhoneActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider,
      Provider<LoganEndpoints> endpointsProvider,
      Provider<ConferenceNumbersCache> conferenceNumbersCacheProvider) {
    return new JoinByPhoneActivity_MembersInjector(
        androidInjectorProvider, apiProvider, endpointsProvider, conferenceNumbersCacheProvider);
  }

  /**
   * The base class's injector field is set before this activity's own fields.
   */
  @Override
  public void injectMembers(JoinByPhoneActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    injectApi(instance, apiProvider.get());
    injectEndpoints(instance, endpointsProvider.get());
    injectConferenceNumbersCache(instance, conferenceNumbersCacheProvider.get());
  }

  /**
   * Direct assignment works because the field is protected and this class is in the same package.
   */
  public static void injectApi(JoinByPhoneActivity instance, LoganAPI api) {
    instance.api = api;
  }

  public static void injectEndpoints(JoinByPhoneActivity instance, LoganEndpoints endpoints) {
    instance.endpoints = endpoints;
  }

  public static void injectConferenceNumbersCache(
      JoinByPhoneActivity instance, ConferenceNumbersCache conferenceNumbersCache) {
    instance.conferenceNumbersCache = conferenceNumbersCache;
  }
}
