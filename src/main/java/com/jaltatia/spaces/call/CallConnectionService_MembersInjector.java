/*
 * Gives a CallConnectionService its CallConnectionServiceDelegate by writing directly into the
 * instance's delegate field. injectMembers asks the stored provider for a delegate on every call
 * and passes it to the static injectDelegate. A caller that already holds a delegate can call
 * injectDelegate directly.
 */
package com.jaltatia.spaces.call;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallConnectionService_MembersInjector implements MembersInjector<CallConnectionService> {
  private final Provider<CallConnectionServiceDelegate> delegateProvider;

  public CallConnectionService_MembersInjector(
      Provider<CallConnectionServiceDelegate> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  public static MembersInjector<CallConnectionService> create(
      Provider<CallConnectionServiceDelegate> delegateProvider) {
    return new CallConnectionService_MembersInjector(delegateProvider);
  }

  @Override
  public void injectMembers(CallConnectionService instance) {
    injectDelegate(instance, delegateProvider.get());
  }

  public static void injectDelegate(CallConnectionService instance,
      CallConnectionServiceDelegate delegate) {
    instance.delegate = delegate;
  }
}
