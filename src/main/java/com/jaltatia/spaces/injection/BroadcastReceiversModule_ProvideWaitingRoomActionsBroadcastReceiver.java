/*
 * Registers WaitingRoomActionsBroadcastReceiver for dagger.android injection by binding its
 * subcomponent factory into the map that the dispatching injector searches by the runtime class of
 * the object being injected.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.WaitingRoomActionsBroadcastReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BroadcastReceiversModule_ProvideWaitingRoomActionsBroadcastReceiver.WaitingRoomActionsBroadcastReceiverSubcomponent.class)
public abstract class BroadcastReceiversModule_ProvideWaitingRoomActionsBroadcastReceiver {
  private BroadcastReceiversModule_ProvideWaitingRoomActionsBroadcastReceiver() {
  }

  @Binds
  @IntoMap
  @ClassKey(WaitingRoomActionsBroadcastReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WaitingRoomActionsBroadcastReceiverSubcomponent.Factory builder);

  /**
   * The subcomponent has no scope and no modules, so it can use only the bindings the parent
   * exposes plus the receiver instance passed to the factory.
   */
  @Subcomponent
  public interface WaitingRoomActionsBroadcastReceiverSubcomponent extends AndroidInjector<WaitingRoomActionsBroadcastReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WaitingRoomActionsBroadcastReceiver> {}
  }
}
