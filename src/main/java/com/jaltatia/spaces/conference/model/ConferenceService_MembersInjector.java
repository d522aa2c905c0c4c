/*
 * Sets the audioDeviceManager and wifiManager fields of an already constructed ConferenceService.
 * injectMembers reads each provider once and writes the fields through the two static methods.
 * Those methods assign the fields directly, so the fields must be visible from this package.
 */
package com.jaltatia.spaces.conference.model;

import android.net.wifi.WifiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConferenceService_MembersInjector implements MembersInjector<ConferenceService> {
  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  public ConferenceService_MembersInjector(
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<WifiManager> wifiManagerProvider) {
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.wifiManagerProvider = wifiManagerProvider;
  }

  public static MembersInjector<ConferenceService> create(
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<WifiManager> wifiManagerProvider) {
    return new ConferenceService_MembersInjector(audioDeviceManagerProvider, wifiManagerProvider);
  }

  @Override
  public void injectMembers(ConferenceService instance) {
    // Nothing guards against a second call, which simply overwrites both fields with new provider
    // values.
    injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
    injectWifiManager(instance, wifiManagerProvider.get());
  }

  public static void injectAudioDeviceManager(ConferenceService instance,
      AudioDeviceManager audioDeviceManager) {
    instance.audioDeviceManager = audioDeviceManager;
  }

  public static void injectWifiManager(ConferenceService instance, WifiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }
}
