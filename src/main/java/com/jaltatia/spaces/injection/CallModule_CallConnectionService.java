/*
 * Gives CallConnectionService its own subcomponent, reached through the class-keyed injector
 * factory map whenever injection is requested for the service.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.call.CallConnectionService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CallModule_CallConnectionService.CallConnectionServiceSubcomponent.class)
public abstract class CallModule_CallConnectionService {
  private CallModule_CallConnectionService() {
  }

  @Binds
  @IntoMap
  @ClassKey(CallConnectionService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CallConnectionServiceSubcomponent.Factory builder);

  @ServiceScoped
  @Subcomponent
  public interface CallConnectionServiceSubcomponent extends AndroidInjector<CallConnectionService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CallConnectionService> {}
  }
}
