/*
 * Dagger module that puts a factory for an activity-scoped ScrOAuth subcomponent into the
 * class-keyed map of Android injector factories. A dispatching injector can then look up the
 * factory by ScrOAuth's class and inject that activity.
 */
package io.zang.spaces.oauth;

import com.jaltatia.spaces.injection.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = OAuthModule_ScrOAuth.ScrOAuthSubcomponent.class)
public abstract class OAuthModule_ScrOAuth{

  private OAuthModule_ScrOAuth(){}

  @Binds
  @IntoMap
  @ClassKey(ScrOAuth.class)
  abstract AndroidInjector.Factory<?>
  bindAndroidInjectorFactory(ScrOAuthSubcomponent.Factory builder);

  @Subcomponent
  @ActivityScoped
  public interface ScrOAuthSubcomponent extends AndroidInjector<ScrOAuth>{

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ScrOAuth>{

    }
  }
}
