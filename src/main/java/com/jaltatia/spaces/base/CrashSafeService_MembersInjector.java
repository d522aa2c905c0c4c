/*
 * Fills in the applicationCrashedNotifier field of a CrashSafeService after it has been built,
 * rather than passing it through the constructor. injectMembers fetches the notifier from the
 * provider and delegates to the static setter.
 */
package com.jaltatia.spaces.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrashSafeService_MembersInjector implements MembersInjector<CrashSafeService> {
  private final Provider<ApplicationCrashedNotifier> applicationCrashedNotifierProvider;

  public CrashSafeService_MembersInjector(
      Provider<ApplicationCrashedNotifier> applicationCrashedNotifierProvider) {
    this.applicationCrashedNotifierProvider = applicationCrashedNotifierProvider;
  }

  public static MembersInjector<CrashSafeService> create(
      Provider<ApplicationCrashedNotifier> applicationCrashedNotifierProvider) {
    return new CrashSafeService_MembersInjector(applicationCrashedNotifierProvider);
  }

  @Override
  public void injectMembers(CrashSafeService instance) {
    injectApplicationCrashedNotifier(instance, applicationCrashedNotifierProvider.get());
  }

  /**
   * The static method writes the field directly, so the field must be visible from this package.
   * DebugService_MembersInjector calls it to set the same inherited field on a DebugService.
   */
  public static void injectApplicationCrashedNotifier(CrashSafeService instance,
      ApplicationCrashedNotifier applicationCrashedNotifier) {
    instance.applicationCrashedNotifier = applicationCrashedNotifier;
  }
}
