/*
 * Provides HeaderVersionInterceptor without dependencies. The factory itself is a lazily created
 * singleton, but get() builds a new interceptor on each call.
 */
package com.jaltatia.spaces.injection;

import dagger.internal.Factory;

public final class HeaderVersionInterceptor_Factory implements Factory<HeaderVersionInterceptor> {
  @Override
  public HeaderVersionInterceptor get() {
    return newInstance();
  }

  public static HeaderVersionInterceptor_Factory create() {
    // The holder class is loaded only on first use, which gives one shared factory without
    // explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static HeaderVersionInterceptor newInstance() {
    // Nothing is cached, so each call returns a distinct object.
    return new HeaderVersionInterceptor();
  }

  private static final class InstanceHolder {
    private static final HeaderVersionInterceptor_Factory INSTANCE = new HeaderVersionInterceptor_Factory();
  }
}
