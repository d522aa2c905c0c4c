/*
 * Sets a WaitingRoomFragment's injected fields from six providers. The constructor and create only
 * store the providers; nothing is fetched until injectMembers runs. Each provider is then asked
 * once, in a fixed order: the Android injector, then four fields declared in
 * AbstractPreMeetingFragment, set through that class's injector, and last loganApi, the fragment's
 * own field.
 */
package com.jaltatia.spaces.ui;

import android.content.SharedPreferences;
import androidx.lifecycle.ViewModelProvider;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.platform.AudioDeviceManager;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import io.zang.spaces.api.LoganAPI;
import javax.inject.Provider;

public final class WaitingRoomFragment_MembersInjector implements MembersInjector<WaitingRoomFragment> {
  /**
   * Providers are held, not their values, so each injection receives whatever its provider returns
   * at that moment; whether that is a shared or a fresh instance depends on the binding.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<LoganAPI> loganApiProvider;

  public WaitingRoomFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<AudioDeviceManager> audioDeviceManagerProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<ConferenceManager> conferenceManagerProvider, Provider<LoganAPI> loganApiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.loganApiProvider = loganApiProvider;
  }

  public static MembersInjector<WaitingRoomFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<AudioDeviceManager> audioDeviceManagerProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<ConferenceManager> conferenceManagerProvider, Provider<LoganAPI> loganApiProvider) {
    return new WaitingRoomFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, audioDeviceManagerProvider, sharedPreferencesProvider, conferenceManagerProvider, loganApiProvider);
  }

  @Override
  public void injectMembers(WaitingRoomFragment instance) {
    // Set first, as DaggerFragment expects, through the injector of the class that declares the
    // field.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // These four fields belong to AbstractPreMeetingFragment, so its own injector writes them.
    AbstractPreMeetingFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AbstractPreMeetingFragment_MembersInjector.injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
    AbstractPreMeetingFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    AbstractPreMeetingFragment_MembersInjector.injectConferenceManager(instance, conferenceManagerProvider.get());
    injectLoganApi(instance, loganApiProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible to this package; being static, it
   * needs no injector instance.
   */
  public static void injectLoganApi(WaitingRoomFragment instance, LoganAPI loganApi) {
    instance.loganApi = loganApi;
  }
}
