/*
 * Registers WaitingRoomService with dagger.android, so that an inject request for the service is
 * sent by class key to a factory that builds a service-scoped subcomponent for that instance.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.WaitingRoomService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ConferenceModule_WaitingRoomService.WaitingRoomServiceSubcomponent.class)
public abstract class ConferenceModule_WaitingRoomService {
  private ConferenceModule_WaitingRoomService() {
  }

  @Binds
  @IntoMap
  @ClassKey(WaitingRoomService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WaitingRoomServiceSubcomponent.Factory builder);

  @ServiceScoped
  @Subcomponent
  public interface WaitingRoomServiceSubcomponent extends AndroidInjector<WaitingRoomService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WaitingRoomService> {}
  }
}
