/*
 * Supplies MediaStateManagerWrapper objects for Dagger. get resolves the Context and
 * AudioDeviceManager Providers and hands both to newInstance, which builds a new wrapper on every
 * call; create only stores the two Providers.
 */
package com.jaltatia.spaces.platform;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaStateManagerWrapper_Factory implements Factory<MediaStateManagerWrapper> {
  private final Provider<Context> contextProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  public MediaStateManagerWrapper_Factory(Provider<Context> contextProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
  }

  @Override
  public MediaStateManagerWrapper get() {
    // Both Providers are read on every call, so an unscoped AudioDeviceManager binding gives each
    // wrapper its own manager.
    return newInstance(contextProvider.get(), audioDeviceManagerProvider.get());
  }

  public static MediaStateManagerWrapper_Factory create(Provider<Context> contextProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider) {
    return new MediaStateManagerWrapper_Factory(contextProvider, audioDeviceManagerProvider);
  }

  public static MediaStateManagerWrapper newInstance(Context context,
      AudioDeviceManager audioDeviceManager) {
    return new MediaStateManagerWrapper(context, audioDeviceManager);
  }
}
