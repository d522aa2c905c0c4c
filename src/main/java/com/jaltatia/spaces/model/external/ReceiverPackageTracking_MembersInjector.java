/*
 * Fills the equinoxPackageNotificationHandler field of an already constructed
 * ReceiverPackageTracking rather than building one. injectMembers pulls a handler from the
 * provider and routes it through the static setter, which writes the field directly, so that field
 * must be visible within this package. The handler field is unset until injectMembers has run.
 */
package com.jaltatia.spaces.model.external;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiverPackageTracking_MembersInjector implements MembersInjector<ReceiverPackageTracking> {
  private final Provider<EquinoxPackageNotificationHandler> equinoxPackageNotificationHandlerProvider;

  public ReceiverPackageTracking_MembersInjector(
      Provider<EquinoxPackageNotificationHandler> equinoxPackageNotificationHandlerProvider) {
    this.equinoxPackageNotificationHandlerProvider = equinoxPackageNotificationHandlerProvider;
  }

  public static MembersInjector<ReceiverPackageTracking> create(
      Provider<EquinoxPackageNotificationHandler> equinoxPackageNotificationHandlerProvider) {
    return new ReceiverPackageTracking_MembersInjector(equinoxPackageNotificationHandlerProvider);
  }

  @Override
  public void injectMembers(ReceiverPackageTracking instance) {
    injectEquinoxPackageNotificationHandler(instance, equinoxPackageNotificationHandlerProvider.get());
  }

  public static void injectEquinoxPackageNotificationHandler(ReceiverPackageTracking instance,
      EquinoxPackageNotificationHandler equinoxPackageNotificationHandler) {
    // Assigns unconditionally, so calling injectMembers again replaces the current handler with
    // the provider's next value.
    instance.equinoxPackageNotificationHandler = equinoxPackageNotificationHandler;
  }
}
