/*
 * Supplies ApplicationLifecycleObserverImpl instances. The factory itself is one shared object,
 * created by the holder class when create() is first called. Its get() builds a new observer on
 * every call.
 */
package com.jaltatia.spaces.ui;

import dagger.internal.Factory;

public final class ApplicationLifecycleObserverImpl_Factory implements Factory<ApplicationLifecycleObserverImpl> {
  @Override
  public ApplicationLifecycleObserverImpl get() {
    return newInstance();
  }

  public static ApplicationLifecycleObserverImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApplicationLifecycleObserverImpl newInstance() {
    return new ApplicationLifecycleObserverImpl();
  }

  private static final class InstanceHolder {
    private static final ApplicationLifecycleObserverImpl_Factory INSTANCE = new ApplicationLifecycleObserverImpl_Factory();
  }
}
