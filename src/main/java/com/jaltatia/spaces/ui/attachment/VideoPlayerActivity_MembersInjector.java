/*
 * Sets the injectable fields of a VideoPlayerActivity. injectMembers gives the AppCompat activity
 * base its DispatchingAndroidInjector, then stores a CurrentUserManager in the activity's
 * currentUserManager field. The providers are kept from construction and queried only inside
 * injectMembers, so each injection takes whatever they supply at that moment.
 */
package com.jaltatia.spaces.ui.attachment;

import com.jaltatia.spaces.model.CurrentUserManager;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import javax.inject.Provider;

public final class VideoPlayerActivity_MembersInjector implements MembersInjector<VideoPlayerActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public VideoPlayerActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<VideoPlayerActivity> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<CurrentUserManager> currentUserManagerProvider) {
    return new VideoPlayerActivity_MembersInjector(androidInjectorProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(VideoPlayerActivity instance) {
    // The base-class member goes in first, matching Dagger's order of supertype fields before
    // subtype fields.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  /**
   * This is a direct assignment with no null check, so currentUserManager must be visible from
   * this package.
   */
  public static void injectCurrentUserManager(VideoPlayerActivity instance, CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
