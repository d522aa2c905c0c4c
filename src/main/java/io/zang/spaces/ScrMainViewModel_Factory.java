/*
 * Builds a ScrMainViewModel from a Resources and a CurrentUserManager. get() asks both providers
 * for a value on every call and passes them to newInstance, which calls the constructor, so each
 * get() yields a new view model. create and the constructor only store the two providers; nothing
 * is resolved until get() runs.
 */
package io.zang.spaces;

import android.content.res.Resources;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScrMainViewModel_Factory implements Factory<ScrMainViewModel> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public ScrMainViewModel_Factory(
      Provider<Resources> resourcesProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  @Override
  public ScrMainViewModel get() {
    return newInstance(resourcesProvider.get(), currentUserManagerProvider.get());
  }

  public static ScrMainViewModel_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new ScrMainViewModel_Factory(resourcesProvider, currentUserManagerProvider);
  }

  public static ScrMainViewModel newInstance(
      Resources resources, CurrentUserManager currentUserManager) {
    return new ScrMainViewModel(resources, currentUserManager);
  }
}
