/*
 * Adds an injector factory for ReceiverPackageTracking to the class-keyed map that dagger.android
 * uses. The receiver is then injected by creating the nested subcomponent for each instance.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.model.external.ReceiverPackageTracking;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BroadcastReceiversModule_ProvideReceiverPackageTracking.ReceiverPackageTrackingSubcomponent.class)
public abstract class BroadcastReceiversModule_ProvideReceiverPackageTracking {
  /**
   * The private constructor keeps this module from being instantiated, because only its abstract
   * declarations are used.
   */
  private BroadcastReceiversModule_ProvideReceiverPackageTracking() {}

  /**
   * The key is ReceiverPackageTracking.class, and a second map entry with the same class key would
   * be rejected as a duplicate binding.
   */
  @Binds
  @IntoMap
  @ClassKey(ReceiverPackageTracking.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReceiverPackageTrackingSubcomponent.Factory builder);

  @Subcomponent
  public interface ReceiverPackageTrackingSubcomponent
      extends AndroidInjector<ReceiverPackageTracking> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReceiverPackageTracking> {
    }
  }
}
