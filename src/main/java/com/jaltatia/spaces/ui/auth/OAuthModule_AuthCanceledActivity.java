/*
 * Registers a subcomponent for AuthCanceledActivity so that a DispatchingAndroidInjector can find
 * its factory by the activity's class and use it to inject the activity. Only one binding may
 * exist per class key in that map.
 */
package com.jaltatia.spaces.ui.auth;

import com.jaltatia.spaces.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = OAuthModule_AuthCanceledActivity.AuthCanceledActivitySubcomponent.class
)
public abstract class OAuthModule_AuthCanceledActivity {
  /**
   * Never instantiated; the class only carries binding declarations.
   */
  private OAuthModule_AuthCanceledActivity() {}

  @Binds
  @IntoMap
  @ClassKey(AuthCanceledActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AuthCanceledActivitySubcomponent.Factory builder);

  @Subcomponent
  @ActivityScoped
  public interface AuthCanceledActivitySubcomponent extends AndroidInjector<AuthCanceledActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuthCanceledActivity> {}
  }
}
