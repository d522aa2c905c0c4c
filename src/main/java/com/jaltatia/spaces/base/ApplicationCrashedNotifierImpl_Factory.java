/*
 * Makes ApplicationCrashedNotifierImpl objects, which need no dependencies.
 */
package com.jaltatia.spaces.base;

import dagger.internal.Factory;

public final class ApplicationCrashedNotifierImpl_Factory implements Factory<ApplicationCrashedNotifierImpl> {
  @Override
  public ApplicationCrashedNotifierImpl get() {
    return newInstance();
  }

  /**
   * The factory holds no state, so create returns one shared instance. InstanceHolder builds it on
   * first access, yet get still builds a new notifier on each call.
   */
  public static ApplicationCrashedNotifierImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApplicationCrashedNotifierImpl newInstance() {
    return new ApplicationCrashedNotifierImpl();
  }

  private static final class InstanceHolder {
    private static final ApplicationCrashedNotifierImpl_Factory INSTANCE = new ApplicationCrashedNotifierImpl_Factory();
  }
}
