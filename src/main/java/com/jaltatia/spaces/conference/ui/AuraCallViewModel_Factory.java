/*
 * Supplies AuraCallViewModel objects that need no dependencies: create always returns one shared
 * factory, and each get builds a new view model.
 */
package com.jaltatia.spaces.conference.ui;

import dagger.internal.Factory;

public final class AuraCallViewModel_Factory implements Factory<AuraCallViewModel> {
  @Override
  public AuraCallViewModel get() {
    return newInstance();
  }

  public static AuraCallViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuraCallViewModel newInstance() {
    return new AuraCallViewModel();
  }

  /**
   * The holder class sets INSTANCE the first time create touches it, relying on the JVM's
   * class-initialization guarantee, so no locking is needed.
   */
  private static final class InstanceHolder {
    private static final AuraCallViewModel_Factory INSTANCE = new AuraCallViewModel_Factory();
  }
}
