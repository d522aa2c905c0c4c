/*
 * Exposes the androidx LocalBroadcastManager from the module's provideLocalBroadcastManager method
 * through Dagger's Factory interface, and the factory's only state is the module it was given, set
 * once in the constructor.
 */
package com.jaltatia.spaces.injection;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideLocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideLocalBroadcastManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public LocalBroadcastManager get() {
    return provideLocalBroadcastManager(module);
  }

  public static AndroidManagersModule_ProvideLocalBroadcastManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideLocalBroadcastManagerFactory(module);
  }

  public static LocalBroadcastManager provideLocalBroadcastManager(AndroidManagersModule instance) {
    // checkNotNull turns a null result into a NullPointerException carrying this message, so get
    // never returns null.
    return Preconditions.checkNotNull(instance.provideLocalBroadcastManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
