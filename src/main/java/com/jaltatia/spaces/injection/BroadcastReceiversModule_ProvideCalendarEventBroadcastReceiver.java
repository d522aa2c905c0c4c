/*
 * Registers CalendarEventBroadcastReceiver with dagger.android. The module declares a subcomponent
 * and binds that subcomponent's factory into the AndroidInjector.Factory map under the receiver's
 * class key, so a dispatching injector can find it when that receiver asks to be injected.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.calendar.CalendarEventBroadcastReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = BroadcastReceiversModule_ProvideCalendarEventBroadcastReceiver.CalendarEventBroadcastReceiverSubcomponent.class
)
public abstract class BroadcastReceiversModule_ProvideCalendarEventBroadcastReceiver {
  private BroadcastReceiversModule_ProvideCalendarEventBroadcastReceiver() {}

  /**
   * Dagger implements this abstract binding; no code here runs.
   */
  @Binds
  @ClassKey(CalendarEventBroadcastReceiver.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CalendarEventBroadcastReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface CalendarEventBroadcastReceiverSubcomponent extends AndroidInjector<CalendarEventBroadcastReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CalendarEventBroadcastReceiver> {}
  }
}
