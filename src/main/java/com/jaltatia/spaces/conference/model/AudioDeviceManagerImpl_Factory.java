/*
 * Dagger factory that builds a new AudioDeviceManagerImpl on each get call from an AudioManager, a
 * BluetoothAdapter and the application Context. create only stores the three providers, and get
 * resolves each of them once and hands the values to newInstance, which calls the constructor.
 */
package com.jaltatia.spaces.conference.model;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioDeviceManagerImpl_Factory implements Factory<AudioDeviceManagerImpl> {
  private final Provider<AudioManager> audioManagerProvider;

  /**
   * Whatever this provider returns, including null if its binding allows it, goes straight to the
   * constructor with no check here.
   */
  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

  private final Provider<Context> applicationContextProvider;

  public AudioDeviceManagerImpl_Factory(Provider<AudioManager> audioManagerProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider,
      Provider<Context> applicationContextProvider) {
    this.audioManagerProvider = audioManagerProvider;
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public AudioDeviceManagerImpl get() {
    return newInstance(audioManagerProvider.get(), bluetoothAdapterProvider.get(), applicationContextProvider.get());
  }

  public static AudioDeviceManagerImpl_Factory create(
      Provider<AudioManager> audioManagerProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider,
      Provider<Context> applicationContextProvider) {
    return new AudioDeviceManagerImpl_Factory(audioManagerProvider, bluetoothAdapterProvider, applicationContextProvider);
  }

  public static AudioDeviceManagerImpl newInstance(AudioManager audioManager,
      BluetoothAdapter bluetoothAdapter, Context applicationContext) {
    // Performs no checks, so the three arguments reach the constructor exactly as given.
    return new AudioDeviceManagerImpl(audioManager, bluetoothAdapter, applicationContext);
  }
}
