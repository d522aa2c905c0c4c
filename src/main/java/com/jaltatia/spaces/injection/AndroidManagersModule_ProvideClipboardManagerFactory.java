/*
 * Wraps the module's provideClipboardManager method as a Dagger Factory so a ClipboardManager can
 * be requested on demand, and the module passed in is held for the factory's whole life.
 */
package com.jaltatia.spaces.injection;

import android.content.ClipboardManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideClipboardManagerFactory implements Factory<ClipboardManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideClipboardManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public ClipboardManager get() {
    return provideClipboardManager(module);
  }

  public static AndroidManagersModule_ProvideClipboardManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideClipboardManagerFactory(module);
  }

  public static ClipboardManager provideClipboardManager(AndroidManagersModule instance) {
    // Usable without a factory object, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideClipboardManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
