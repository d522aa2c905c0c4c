/*
 * Dagger factory for ActivityLifecycleTrackerImpl, which takes no dependencies. create() returns
 * one shared factory that the holder class builds lazily, but each get() still builds a new
 * tracker.
 */
package com.jaltatia.spaces.ui;

import dagger.internal.Factory;

public final class ActivityLifecycleTrackerImpl_Factory implements Factory<ActivityLifecycleTrackerImpl> {
  @Override
  public ActivityLifecycleTrackerImpl get() {
    return newInstance();
  }

  public static ActivityLifecycleTrackerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActivityLifecycleTrackerImpl newInstance() {
    return new ActivityLifecycleTrackerImpl();
  }

  private static final class InstanceHolder {
    private static final ActivityLifecycleTrackerImpl_Factory INSTANCE = new ActivityLifecycleTrackerImpl_Factory();
  }
}
