/*
 * Registers DebugService for member injection, keyed by its class in the dagger.android factory
 * map.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.base.DebugService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DebugServiceModule_DebugService.DebugServiceSubcomponent.class)
public abstract class DebugServiceModule_DebugService {
  private DebugServiceModule_DebugService() {
  }

  @Binds
  @IntoMap
  @ClassKey(DebugService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DebugServiceSubcomponent.Factory builder);

  /**
   * Service-scoped bindings live in the subcomponent created for each service instance, so they
   * are not shared with other services.
   */
  @ServiceScoped
  @Subcomponent
  public interface DebugServiceSubcomponent extends AndroidInjector<DebugService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DebugService> {}
  }
}
