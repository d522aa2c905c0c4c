/*
 * Gives a CallDeclinedBroadcastReceiver its CallManager by writing directly into the receiver's
 * callManager field. injectMembers takes one CallManager from the stored provider per call and
 * routes it through the static injectCallManager, so both paths end in the same single assignment.
 */
package com.jaltatia.spaces.call;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallDeclinedBroadcastReceiver_MembersInjector implements MembersInjector<CallDeclinedBroadcastReceiver> {
  private final Provider<CallManager> callManagerProvider;

  public CallDeclinedBroadcastReceiver_MembersInjector(
      Provider<CallManager> callManagerProvider) {
    this.callManagerProvider = callManagerProvider;
  }

  public static MembersInjector<CallDeclinedBroadcastReceiver> create(
      Provider<CallManager> callManagerProvider) {
    return new CallDeclinedBroadcastReceiver_MembersInjector(callManagerProvider);
  }

  @Override
  public void injectMembers(CallDeclinedBroadcastReceiver instance) {
    injectCallManager(instance, callManagerProvider.get());
  }

  public static void injectCallManager(CallDeclinedBroadcastReceiver instance,
      CallManager callManager) {
    instance.callManager = callManager;
  }
}
