/*
 * Registers, under ConferenceService.class, a factory that creates the nested subcomponent,
 * through which dagger.android injects each ConferenceService instance.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.conference.model.ConferenceService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ConferenceModule_ConferenceService.ConferenceServiceSubcomponent.class)
public abstract class ConferenceModule_ConferenceService {
  private ConferenceModule_ConferenceService() {}

  /**
   * The ConferenceService.class key must be unique in the injector map, because a duplicate key is
   * a binding error.
   */
  @Binds
  @IntoMap
  @ClassKey(ConferenceService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConferenceModule_ConferenceService.ConferenceServiceSubcomponent.Factory builder);

  /**
   * Each injected service gets its own subcomponent instance, so bindings marked ServiceScoped are
   * shared only within that one instance.
   */
  @ServiceScoped
  @Subcomponent
  public interface ConferenceServiceSubcomponent extends AndroidInjector<ConferenceService> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ConferenceService> {}
  }
}
