/*
 * Supplies AudioManager instances to Dagger by delegating to the module's provideAudioManager
 * method, and the instance get and static provideAudioManager share one path, so both apply the
 * same null check.
 */
package com.jaltatia.spaces.injection;

import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideAudioManagerFactory implements Factory<AudioManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideAudioManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public AudioManager get() {
    // Nothing is cached, so every get reaches the module again.
    return provideAudioManager(module);
  }

  public static AndroidManagersModule_ProvideAudioManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideAudioManagerFactory(module);
  }

  public static AudioManager provideAudioManager(AndroidManagersModule instance) {
    return Preconditions.checkNotNull(instance.provideAudioManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
