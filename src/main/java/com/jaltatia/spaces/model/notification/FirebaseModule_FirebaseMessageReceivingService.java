/*
 * Registers, in Dagger-Android's multibound map keyed by FirebaseMessageReceivingService.class,
 * the factory for a service-scoped subcomponent that injects that service.
 */
package com.jaltatia.spaces.model.notification;

import com.jaltatia.spaces.injection.ServiceScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FirebaseModule_FirebaseMessageReceivingService.FirebaseMessageReceivingServiceSubcomponent.class)
public abstract class FirebaseModule_FirebaseMessageReceivingService {
  /**
   * The class holds only binding declarations, so the private constructor keeps it from being
   * instantiated.
   */
  private FirebaseModule_FirebaseMessageReceivingService() {}

  @Binds
  @IntoMap
  @ClassKey(FirebaseMessageReceivingService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FirebaseMessageReceivingServiceSubcomponent.Factory builder);

  @ServiceScoped
  @Subcomponent
  public interface FirebaseMessageReceivingServiceSubcomponent extends AndroidInjector<FirebaseMessageReceivingService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FirebaseMessageReceivingService> {
    }
  }
}
