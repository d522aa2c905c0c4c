/*
 * Builds LoganEndpoints from a Context provider: get() obtains a Context and passes it to
 * newInstance, which calls the protected constructor from the same package. Nothing is cached
 * here, so each get() constructs a new object and reassigns LoganEndpoints' static instance.
 */
package io.zang.spaces.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoganEndpoints_Factory implements Factory<LoganEndpoints> {
  private final Provider<Context> contextProvider;

  public LoganEndpoints_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LoganEndpoints get() {
    return newInstance(contextProvider.get());
  }

  public static LoganEndpoints_Factory create(Provider<Context> contextProvider) {
    return new LoganEndpoints_Factory(contextProvider);
  }

  public static LoganEndpoints newInstance(Context context) {
    return new LoganEndpoints(context);
  }
}
