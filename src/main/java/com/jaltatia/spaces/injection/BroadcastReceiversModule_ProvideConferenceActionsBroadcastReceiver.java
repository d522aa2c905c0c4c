/*
 * Wires ConferenceActionsBroadcastReceiver into dagger.android: the nested subcomponent injects
 * that receiver, and its Factory is placed in the multibound injector map, keyed by the receiver
 * class.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.conference.ui.ConferenceActionsBroadcastReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = BroadcastReceiversModule_ProvideConferenceActionsBroadcastReceiver.ConferenceActionsBroadcastReceiverSubcomponent.class
)
public abstract class BroadcastReceiversModule_ProvideConferenceActionsBroadcastReceiver {
  /**
   * The private constructor and the abstract method mean the class is never instantiated; Dagger
   * only reads its annotations.
   */
  private BroadcastReceiversModule_ProvideConferenceActionsBroadcastReceiver() {}

  @Binds
  @ClassKey(ConferenceActionsBroadcastReceiver.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConferenceActionsBroadcastReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface ConferenceActionsBroadcastReceiverSubcomponent extends AndroidInjector<ConferenceActionsBroadcastReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConferenceActionsBroadcastReceiver> {}
  }
}
