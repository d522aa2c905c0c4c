/*
 * Lets a DispatchingAndroidInjector inject AuthCompleteActivity. It does so by putting this
 * subcomponent's factory into a map keyed by the activity's class.
 */
package com.jaltatia.spaces.ui.auth;

import com.jaltatia.spaces.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = OAuthModule_AuthCompleteActivity.AuthCompleteActivitySubcomponent.class
)
public abstract class OAuthModule_AuthCompleteActivity {
  private OAuthModule_AuthCompleteActivity() {}

  @Binds
  @IntoMap
  @ClassKey(AuthCompleteActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AuthCompleteActivitySubcomponent.Factory builder);

  @Subcomponent
  @ActivityScoped
  public interface AuthCompleteActivitySubcomponent extends AndroidInjector<AuthCompleteActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuthCompleteActivity> {}
  }
}
