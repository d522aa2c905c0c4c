/*
 * Builds a new WaitingRoomViewModel on each get call, passing the current user manager at once and
 * the audio device manager as a Lazy, so the latter is fetched only when the view model first uses
 * it.
 */
package com.jaltatia.spaces.ui;

import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.platform.AudioDeviceManager;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WaitingRoomViewModel_Factory implements Factory<WaitingRoomViewModel> {
  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerLazyProvider;

  public WaitingRoomViewModel_Factory(Provider<CurrentUserManager> currentUserManagerProvider, Provider<AudioDeviceManager> audioDeviceManagerLazyProvider) {
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.audioDeviceManagerLazyProvider = audioDeviceManagerLazyProvider;
  }

  @Override
  public WaitingRoomViewModel get() {
    // DoubleCheck.lazy asks the provider on the first Lazy.get only and returns that same instance
    // afterwards. Each view model gets its own Lazy, so two view models share an audio device
    // manager only if the provider returns a shared one.
    return newInstance(currentUserManagerProvider.get(), DoubleCheck.lazy(audioDeviceManagerLazyProvider));
  }

  public static WaitingRoomViewModel_Factory create(Provider<CurrentUserManager> currentUserManagerProvider, Provider<AudioDeviceManager> audioDeviceManagerLazyProvider) {
    return new WaitingRoomViewModel_Factory(currentUserManagerProvider, audioDeviceManagerLazyProvider);
  }

  /**
   * Takes ready values and uses no providers.
   */
  public static WaitingRoomViewModel newInstance(CurrentUserManager currentUserManager, Lazy<AudioDeviceManager> audioDeviceManagerLazy) {
    return new WaitingRoomViewModel(currentUserManager, audioDeviceManagerLazy);
  }
}
