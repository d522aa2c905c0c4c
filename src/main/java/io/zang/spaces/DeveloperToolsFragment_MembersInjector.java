/*
 * Supplies DeveloperToolsFragment with its Android injector, OAuth token cache and current user
 * manager, each read from its own Provider when injection runs. injectMembers first runs the
 * preference-fragment base injection and then assigns the two fields through static helpers, which
 * can also be called on their own.
 */
package io.zang.spaces;

import com.jaltatia.spaces.injection.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.auth.OAuthTokenCache;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeveloperToolsFragment_MembersInjector implements MembersInjector<DeveloperToolsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<OAuthTokenCache> tokenCacheProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  // Only stores the providers; no value is resolved until injectMembers calls get().
  public DeveloperToolsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<OAuthTokenCache> tokenCacheProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.tokenCacheProvider = tokenCacheProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<DeveloperToolsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<OAuthTokenCache> tokenCacheProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new DeveloperToolsFragment_MembersInjector(androidInjectorProvider, tokenCacheProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(DeveloperToolsFragment instance) {
    // The Android injector is set first, then the token cache and then the user manager; each
    // get() happens at this point, not at construction.
    DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectTokenCache(instance, tokenCacheProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  // Direct assignment, so tokenCache must be accessible from io.zang.spaces; no null check is made
  // on the value.
  public static void injectTokenCache(DeveloperToolsFragment instance,
      OAuthTokenCache tokenCache) {
    instance.tokenCache = tokenCache;
  }

  // Like injectTokenCache, it overwrites currentUserManager with whatever is passed, including
  // null.
  public static void injectCurrentUserManager(DeveloperToolsFragment instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
