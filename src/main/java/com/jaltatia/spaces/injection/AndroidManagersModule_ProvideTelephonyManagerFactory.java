/*
 * Makes the module's TelephonyManager injectable: get calls the static provideTelephonyManager
 * with the stored module, and that helper calls the module and rejects a null result.
 */
package com.jaltatia.spaces.injection;

import android.telephony.TelephonyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideTelephonyManagerFactory implements Factory<TelephonyManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideTelephonyManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public TelephonyManager get() {
    // Nothing is cached between calls.
    return provideTelephonyManager(module);
  }

  public static AndroidManagersModule_ProvideTelephonyManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideTelephonyManagerFactory(module);
  }

  public static TelephonyManager provideTelephonyManager(AndroidManagersModule instance) {
    // Rejection means a NullPointerException carrying this message, while a non-null manager is
    // returned unchanged.
    return Preconditions.checkNotNull(instance.provideTelephonyManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
