/*
 * Registers NotificationActionBroadcastReceiver for dagger.android injection by declaring its
 * subcomponent and contributing that subcomponent's Factory to the injector map under the
 * receiver's class.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.notification.NotificationActionBroadcastReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = BroadcastReceiversModule_ProvideSendMessageBroadcastReceiver.NotificationActionBroadcastReceiverSubcomponent.class
)
public abstract class BroadcastReceiversModule_ProvideSendMessageBroadcastReceiver {
  private BroadcastReceiversModule_ProvideSendMessageBroadcastReceiver() {}

  @Binds
  @ClassKey(NotificationActionBroadcastReceiver.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NotificationActionBroadcastReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface NotificationActionBroadcastReceiverSubcomponent extends AndroidInjector<NotificationActionBroadcastReceiver> {
    /**
     * Dagger implements this factory; the subcomponent it creates performs members injection on
     * each receiver instance passed to it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NotificationActionBroadcastReceiver> {}
  }
}
