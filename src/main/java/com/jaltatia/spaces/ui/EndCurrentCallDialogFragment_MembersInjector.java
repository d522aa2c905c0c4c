/*
 * Gives an existing EndCurrentCallDialogFragment its Android injector, set through
 * DaggerAppCompatDialogFragment_MembersInjector, and its CallManager, set through this class's own
 * setter, each taken from a stored Provider.
 */
package com.jaltatia.spaces.ui;

import com.jaltatia.spaces.call.CallManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

public final class EndCurrentCallDialogFragment_MembersInjector implements MembersInjector<EndCurrentCallDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallManager> callManagerProvider;

  public EndCurrentCallDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallManager> callManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callManagerProvider = callManagerProvider;
  }

  public static MembersInjector<EndCurrentCallDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallManager> callManagerProvider) {
    return new EndCurrentCallDialogFragment_MembersInjector(androidInjectorProvider, callManagerProvider);
  }

  /**
   * The Android injector is written before the call manager. Both providers are queried once per
   * call, and a repeat call replaces both fields.
   */
  @Override
  public void injectMembers(EndCurrentCallDialogFragment instance) {
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCallManager(instance, callManagerProvider.get());
  }

  /**
   * Plain field write with no check, which can be called alone to replace only the CallManager.
   */
  public static void injectCallManager(EndCurrentCallDialogFragment instance,
      CallManager callManager) {
    instance.callManager = callManager;
  }
}
