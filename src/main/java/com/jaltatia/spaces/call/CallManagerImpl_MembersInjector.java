/*
 * Runs CallManagerImpl's registerForEvents method as an injection step. It needs no providers, so
 * injectMembers and the static injectRegisterForEvents both make the same single call.
 */
package com.jaltatia.spaces.call;

import dagger.MembersInjector;

public final class CallManagerImpl_MembersInjector implements MembersInjector<CallManagerImpl> {
  public CallManagerImpl_MembersInjector() {}

  public static MembersInjector<CallManagerImpl> create() {
    return new CallManagerImpl_MembersInjector();
  }

  @Override
  public void injectMembers(CallManagerImpl instance) {
    injectRegisterForEvents(instance);
  }

  public static void injectRegisterForEvents(CallManagerImpl instance) {
    instance.registerForEvents();
  }
}
