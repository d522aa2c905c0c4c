/*
 * Fills in two fields of a DebugService that has already been built: the crash notifier it
 * inherits from CrashSafeService, and its own currentUserManager. Both are fetched from their
 * providers on each injectMembers call.
 */
package com.jaltatia.spaces.base;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugService_MembersInjector implements MembersInjector<DebugService> {
  private final Provider<ApplicationCrashedNotifier> applicationCrashedNotifierProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public DebugService_MembersInjector(
      Provider<ApplicationCrashedNotifier> applicationCrashedNotifierProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.applicationCrashedNotifierProvider = applicationCrashedNotifierProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<DebugService> create(
      Provider<ApplicationCrashedNotifier> applicationCrashedNotifierProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new DebugService_MembersInjector(applicationCrashedNotifierProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(DebugService instance) {
    // Reusing the parent injector's static setter sets the inherited field the same way as for a
    // plain CrashSafeService. It runs before the subclass field is set.
    CrashSafeService_MembersInjector.injectApplicationCrashedNotifier(instance, applicationCrashedNotifierProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  /**
   * The manager is assigned directly with no check, so whatever the provider returns, null
   * included, is stored as is.
   */
  public static void injectCurrentUserManager(DebugService instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
