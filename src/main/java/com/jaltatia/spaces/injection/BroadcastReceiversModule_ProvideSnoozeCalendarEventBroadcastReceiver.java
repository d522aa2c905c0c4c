/*
 * Lets dagger.android inject SnoozeCalendarEventBroadcastReceiver: an injector factory is put into
 * the class-keyed factory map, and when injection is requested for a receiver the dispatcher looks
 * up the receiver's class, builds a new subcomponent from this factory and uses it to fill the
 * receiver's fields.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.calendar.SnoozeCalendarEventBroadcastReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BroadcastReceiversModule_ProvideSnoozeCalendarEventBroadcastReceiver.SnoozeCalendarEventBroadcastReceiverSubcomponent.class)
public abstract class BroadcastReceiversModule_ProvideSnoozeCalendarEventBroadcastReceiver {
  private BroadcastReceiversModule_ProvideSnoozeCalendarEventBroadcastReceiver() {
  }

  /**
   * The receiver class is the map key, so a second entry for the same class anywhere in the graph
   * makes the Dagger build fail.
   */
  @Binds
  @IntoMap
  @ClassKey(SnoozeCalendarEventBroadcastReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SnoozeCalendarEventBroadcastReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface SnoozeCalendarEventBroadcastReceiverSubcomponent extends AndroidInjector<SnoozeCalendarEventBroadcastReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SnoozeCalendarEventBroadcastReceiver> {}
  }
}
