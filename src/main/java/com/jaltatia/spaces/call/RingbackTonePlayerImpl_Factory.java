/*
 * Builds RingbackTonePlayerImpl, whose one dependency, AudioDeviceManager, is handed over as a
 * Dagger Lazy rather than as an instance.
 */
package com.jaltatia.spaces.call;

import com.jaltatia.spaces.platform.AudioDeviceManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RingbackTonePlayerImpl_Factory implements Factory<RingbackTonePlayerImpl> {
  private final Provider<AudioDeviceManager> audioDeviceManagerLazyProvider;

  public RingbackTonePlayerImpl_Factory(
      Provider<AudioDeviceManager> audioDeviceManagerLazyProvider) {
    this.audioDeviceManagerLazyProvider = audioDeviceManagerLazyProvider;
  }

  @Override
  public RingbackTonePlayerImpl get() {
    // DoubleCheck.lazy wraps the provider without calling it, so no AudioDeviceManager is
    // requested when the player is built. The first Lazy.get in the player fetches it, and later
    // calls reuse that value. Each get makes a new wrapper.
    return newInstance(DoubleCheck.lazy(audioDeviceManagerLazyProvider));
  }

  public static RingbackTonePlayerImpl_Factory create(
      Provider<AudioDeviceManager> audioDeviceManagerLazyProvider) {
    return new RingbackTonePlayerImpl_Factory(audioDeviceManagerLazyProvider);
  }

  public static RingbackTonePlayerImpl newInstance(
      Lazy<AudioDeviceManager> audioDeviceManagerLazy) {
    return new RingbackTonePlayerImpl(audioDeviceManagerLazy);
  }
}
