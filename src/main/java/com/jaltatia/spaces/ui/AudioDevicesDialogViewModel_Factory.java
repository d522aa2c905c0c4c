/*
 * Builds an AudioDevicesDialogViewModel from an AudioDeviceManager provider. get() asks the
 * provider on each call and passes the result to newInstance. Other code can also call newInstance
 * directly with a manager it already holds.
 */
package com.jaltatia.spaces.ui;

import com.jaltatia.spaces.platform.AudioDeviceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioDevicesDialogViewModel_Factory implements Factory<AudioDevicesDialogViewModel> {
  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  public AudioDevicesDialogViewModel_Factory(
      Provider<AudioDeviceManager> audioDeviceManagerProvider) {
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
  }

  @Override
  public AudioDevicesDialogViewModel get() {
    // A new ViewModel is built per call; whether the manager is shared depends on what the
    // provider returns.
    return newInstance(audioDeviceManagerProvider.get());
  }

  public static AudioDevicesDialogViewModel_Factory create(
      Provider<AudioDeviceManager> audioDeviceManagerProvider) {
    return new AudioDevicesDialogViewModel_Factory(audioDeviceManagerProvider);
  }

  public static AudioDevicesDialogViewModel newInstance(AudioDeviceManager audioDeviceManager) {
    return new AudioDevicesDialogViewModel(audioDeviceManager);
  }
}
