/*
 * Lets CallDeclinedBroadcastReceiver be injected through dagger.android by declaring a dedicated
 * subcomponent and contributing its factory to the class-keyed injector map.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.call.CallDeclinedBroadcastReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = BroadcastReceiversModule_ProvideCallDeclinedBroadcastReceiver.CallDeclinedBroadcastReceiverSubcomponent.class
)
public abstract class BroadcastReceiversModule_ProvideCallDeclinedBroadcastReceiver {
  private BroadcastReceiversModule_ProvideCallDeclinedBroadcastReceiver() {}

  /**
   * A second entry with the same ClassKey would make Dagger reject the map at build time, so each
   * receiver class is bound only once.
   */
  @Binds
  @ClassKey(CallDeclinedBroadcastReceiver.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CallDeclinedBroadcastReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface CallDeclinedBroadcastReceiverSubcomponent extends AndroidInjector<CallDeclinedBroadcastReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CallDeclinedBroadcastReceiver> {}
  }
}
