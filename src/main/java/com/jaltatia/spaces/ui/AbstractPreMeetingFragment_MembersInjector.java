/*
 * Writes dependencies into the fields of an existing AbstractPreMeetingFragment. injectMembers
 * first sets the Android injector through the DaggerFragment injector, which owns that field on
 * the base type. It then assigns the view model factory, audio device manager, shared preferences
 * and conference manager through this class's static setters. Unlike the meeting tab injector,
 * this one writes the view model factory directly on this fragment type instead of going through
 * an AbstractTabFragment injector. Each Provider is read once per injectMembers call.
 */
package com.jaltatia.spaces.ui;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.injection.DefaultSharedPreferences;
import com.jaltatia.spaces.platform.AudioDeviceManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class AbstractPreMeetingFragment_MembersInjector implements MembersInjector<AbstractPreMeetingFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  public AbstractPreMeetingFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ConferenceManager> conferenceManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
  }

  public static MembersInjector<AbstractPreMeetingFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ConferenceManager> conferenceManagerProvider) {
    return new AbstractPreMeetingFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, audioDeviceManagerProvider, sharedPreferencesProvider, conferenceManagerProvider);
  }

  @Override
  public void injectMembers(AbstractPreMeetingFragment instance) {
    // The inherited Android injector field is assigned before any field this class sets itself.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectConferenceManager(instance, conferenceManagerProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance; the write is direct, with no
   * null check.
   */
  public static void injectViewModelFactory(AbstractPreMeetingFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAudioDeviceManager(AbstractPreMeetingFragment instance,
      AudioDeviceManager audioDeviceManager) {
    instance.audioDeviceManager = audioDeviceManager;
  }

  /**
   * The DefaultSharedPreferences qualifier names the binding the graph must supply here. A
   * Provider from another SharedPreferences binding would make the fragment read a different
   * preference store.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(AbstractPreMeetingFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Plain assignment; repeated injection replaces any conference manager already on the fragment.
   */
  public static void injectConferenceManager(AbstractPreMeetingFragment instance,
      ConferenceManager conferenceManager) {
    instance.conferenceManager = conferenceManager;
  }
}
