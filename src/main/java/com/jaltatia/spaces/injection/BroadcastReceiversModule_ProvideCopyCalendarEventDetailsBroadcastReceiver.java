/*
 * Contributes an AndroidInjector.Factory for CopyCalendarEventLocationBroadcastReceiver to the
 * dagger.android injector map, keyed by that receiver's class, so the receiver can get its
 * dependencies from the subcomponent declared below.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.calendar.CopyCalendarEventLocationBroadcastReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = BroadcastReceiversModule_ProvideCopyCalendarEventDetailsBroadcastReceiver.CopyCalendarEventLocationBroadcastReceiverSubcomponent.class
)
public abstract class BroadcastReceiversModule_ProvideCopyCalendarEventDetailsBroadcastReceiver {
  private BroadcastReceiversModule_ProvideCopyCalendarEventDetailsBroadcastReceiver() {}

  @Binds
  @ClassKey(CopyCalendarEventLocationBroadcastReceiver.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CopyCalendarEventLocationBroadcastReceiverSubcomponent.Factory builder);

  /**
   * The subcomponent inherits inject(CopyCalendarEventLocationBroadcastReceiver) from
   * AndroidInjector, which fills the receiver's injected members.
   */
  @Subcomponent
  public interface CopyCalendarEventLocationBroadcastReceiverSubcomponent extends AndroidInjector<CopyCalendarEventLocationBroadcastReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CopyCalendarEventLocationBroadcastReceiver> {}
  }
}
