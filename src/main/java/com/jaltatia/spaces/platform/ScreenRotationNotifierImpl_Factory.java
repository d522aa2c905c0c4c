/*
 * Supplies ScreenRotationNotifierImpl objects for Dagger. It reads the single Context Provider on
 * each get and passes the value to newInstance, which builds a new notifier every time; create
 * only wraps the Provider.
 */
package com.jaltatia.spaces.platform;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenRotationNotifierImpl_Factory implements Factory<ScreenRotationNotifierImpl> {
  private final Provider<Context> contextProvider;

  public ScreenRotationNotifierImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScreenRotationNotifierImpl get() {
    return newInstance(contextProvider.get());
  }

  public static ScreenRotationNotifierImpl_Factory create(Provider<Context> contextProvider) {
    return new ScreenRotationNotifierImpl_Factory(contextProvider);
  }

  public static ScreenRotationNotifierImpl newInstance(Context context) {
    return new ScreenRotationNotifierImpl(context);
  }
}
