/*
 * Declares the subcomponent that injects DismissCalendarEventBroadcastReceiver and binds its
 * factory into the class-keyed AndroidInjector.Factory map used by dagger.android.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.calendar.DismissCalendarEventBroadcastReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = BroadcastReceiversModule_ProvideDismissCalendarEventBroadcastReceiver.DismissCalendarEventBroadcastReceiverSubcomponent.class
)
public abstract class BroadcastReceiversModule_ProvideDismissCalendarEventBroadcastReceiver {
  private BroadcastReceiversModule_ProvideDismissCalendarEventBroadcastReceiver() {}

  /**
   * Binds maps the subcomponent factory onto the wider AndroidInjector.Factory<?> type so it can
   * sit in the shared map alongside the factories of other receivers.
   */
  @Binds
  @ClassKey(DismissCalendarEventBroadcastReceiver.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DismissCalendarEventBroadcastReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface DismissCalendarEventBroadcastReceiverSubcomponent extends AndroidInjector<DismissCalendarEventBroadcastReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DismissCalendarEventBroadcastReceiver> {}
  }
}
