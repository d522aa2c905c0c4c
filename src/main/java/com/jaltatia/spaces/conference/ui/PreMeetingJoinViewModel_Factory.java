/*
 * Builds PreMeetingJoinViewModel instances from a CurrentUserManager provider and an
 * AudioDeviceManager provider. get resolves the user manager at once but passes the audio device
 * manager as a Lazy, so it is only obtained when the view model first asks for it.
 */
package com.jaltatia.spaces.conference.ui;

import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.platform.AudioDeviceManager;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreMeetingJoinViewModel_Factory implements Factory<PreMeetingJoinViewModel> {
  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerLazyProvider;

  public PreMeetingJoinViewModel_Factory(Provider<CurrentUserManager> currentUserManagerProvider, Provider<AudioDeviceManager> audioDeviceManagerLazyProvider) {
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.audioDeviceManagerLazyProvider = audioDeviceManagerLazyProvider;
  }

  @Override
  public PreMeetingJoinViewModel get() {
    // DoubleCheck.lazy makes a new Lazy for each view model; that Lazy calls the provider on its
    // first get and returns the same instance afterwards, even from several threads.
    return newInstance(currentUserManagerProvider.get(), DoubleCheck.lazy(audioDeviceManagerLazyProvider));
  }

  public static PreMeetingJoinViewModel_Factory create(Provider<CurrentUserManager> currentUserManagerProvider, Provider<AudioDeviceManager> audioDeviceManagerLazyProvider) {
    return new PreMeetingJoinViewModel_Factory(currentUserManagerProvider, audioDeviceManagerLazyProvider);
  }

  public static PreMeetingJoinViewModel newInstance(CurrentUserManager currentUserManager, Lazy<AudioDeviceManager> audioDeviceManagerLazy) {
    return new PreMeetingJoinViewModel(currentUserManager, audioDeviceManagerLazy);
  }
}
