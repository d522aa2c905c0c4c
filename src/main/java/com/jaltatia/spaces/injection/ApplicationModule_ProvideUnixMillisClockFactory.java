/*
 * Provides a Function0<Long> from ApplicationModule.provideUnixMillisClock; get() forwards to the
 * static helper, which calls the module method.
 */
package com.jaltatia.spaces.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.jvm.functions.Function0;

public final class ApplicationModule_ProvideUnixMillisClockFactory implements Factory<Function0<Long>> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideUnixMillisClockFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Function0<Long> get() {
    return provideUnixMillisClock(module);
  }

  public static ApplicationModule_ProvideUnixMillisClockFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideUnixMillisClockFactory(module);
  }

  /**
   * The binding is the function itself, not a reading: consumers invoke it to get a Long when they
   * need one, and a null function is rejected with NullPointerException.
   */
  public static Function0<Long> provideUnixMillisClock(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnixMillisClock());
  }
}
