/*
 * Creates AttachmentDownloader objects from an application Context, an OkHttpClient and a
 * CurrentUserManager. get resolves all three providers on each call and forwards them to
 * newInstance, which invokes the constructor; create is a static counterpart of the constructor.
 */
package com.jaltatia.spaces.model.attachment;

import android.content.Context;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AttachmentDownloader_Factory implements Factory<AttachmentDownloader> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public AttachmentDownloader_Factory(Provider<Context> applicationContextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  @Override
  public AttachmentDownloader get() {
    // Resolution order is context, then client, then user manager. A throwing provider stops the
    // later ones, and no downloader is returned.
    return newInstance(applicationContextProvider.get(), okHttpClientProvider.get(), currentUserManagerProvider.get());
  }

  public static AttachmentDownloader_Factory create(Provider<Context> applicationContextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new AttachmentDownloader_Factory(applicationContextProvider, okHttpClientProvider, currentUserManagerProvider);
  }

  public static AttachmentDownloader newInstance(Context applicationContext,
      OkHttpClient okHttpClient, CurrentUserManager currentUserManager) {
    // Callers that already hold the three values can use this directly and bypass the providers.
    return new AttachmentDownloader(applicationContext, okHttpClient, currentUserManager);
  }
}
