/*
 * Dagger members injector for ScrOAuth, built from three providers. Each injectMembers call pulls
 * one value from each provider. It first sets the base activity's Android injector, then
 * currentUserManager, then server. The static inject methods assign the protected fields directly,
 * which compiles because this class shares ScrOAuth's package.
 */
package io.zang.spaces.oauth;

import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.auth.SpacesOAuth2ServerSpec;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ScrOAuth_MembersInjector implements MembersInjector<ScrOAuth>{
    /**
     * Providers are kept rather than resolved, so get is called again on every injectMembers.
     */
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<CurrentUserManager> currentUserManagerProvider;

    private final Provider<SpacesOAuth2ServerSpec> serverProvider;

    public ScrOAuth_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<CurrentUserManager> currentUserManagerProvider, Provider<SpacesOAuth2ServerSpec> serverProvider){
      this.androidInjectorProvider = androidInjectorProvider;
      this.currentUserManagerProvider = currentUserManagerProvider;
      this.serverProvider = serverProvider;
    }

    /**
     * Static factory doing exactly what the constructor does.
     */
    public static MembersInjector<ScrOAuth> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<CurrentUserManager> currentUserManagerProvider, Provider<SpacesOAuth2ServerSpec> serverProvider){
      return new ScrOAuth_MembersInjector(androidInjectorProvider, currentUserManagerProvider, serverProvider);
    }

    @Override public void injectMembers(ScrOAuth instance){
      // Injection into the superclass comes before the subclass's own fields.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
      injectCurrentUserManager(instance, currentUserManagerProvider.get());
      injectServer(instance, serverProvider.get());
    }

    public static void injectCurrentUserManager(ScrOAuth instance, CurrentUserManager currentUserManager){
      instance.currentUserManager = currentUserManager;
    }

    public static void injectServer(ScrOAuth instance, SpacesOAuth2ServerSpec server){
      instance.server = server;
    }
}
