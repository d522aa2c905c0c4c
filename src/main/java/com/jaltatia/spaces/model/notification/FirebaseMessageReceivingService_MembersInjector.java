/*
 * Injects a PushNotificationProcessor into an existing FirebaseMessageReceivingService by
 * assigning its field, since this class receives an instance that is created elsewhere.
 * injectMembers fetches the processor from the provider and delegates to the static helper that
 * performs the assignment.
 */
package com.jaltatia.spaces.model.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseMessageReceivingService_MembersInjector implements MembersInjector<FirebaseMessageReceivingService> {
  private final Provider<PushNotificationProcessor> pushNotificationProcessorProvider;

  public FirebaseMessageReceivingService_MembersInjector(
      Provider<PushNotificationProcessor> pushNotificationProcessorProvider) {
    this.pushNotificationProcessorProvider = pushNotificationProcessorProvider;
  }

  public static MembersInjector<FirebaseMessageReceivingService> create(
      Provider<PushNotificationProcessor> pushNotificationProcessorProvider) {
    return new FirebaseMessageReceivingService_MembersInjector(pushNotificationProcessorProvider);
  }

  @Override
  public void injectMembers(FirebaseMessageReceivingService instance) {
    injectPushNotificationProcessor(instance, pushNotificationProcessorProvider.get());
  }

  public static void injectPushNotificationProcessor(FirebaseMessageReceivingService instance,
      PushNotificationProcessor pushNotificationProcessor) {
    // Writes the field directly, so the service holds exactly what the provider returned,
    // replacing any processor set before.
    instance.pushNotificationProcessor = pushNotificationProcessor;
  }
}
