/*
 * Builds a FilePreviewViewModel from the App, an AttachmentDownloader and a WorkManager. create
 * and the constructor only keep the three providers. get() pulls one value from each provider at
 * call time and passes them, in constructor order, to newInstance, which runs the constructor.
 */
package com.jaltatia.spaces.ui.attachment;

import androidx.work.WorkManager;
import com.jaltatia.spaces.App;
import com.jaltatia.spaces.model.attachment.AttachmentDownloader;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FilePreviewViewModel_Factory implements Factory<FilePreviewViewModel> {
  private final Provider<App> appProvider;

  private final Provider<AttachmentDownloader> downloaderProvider;

  private final Provider<WorkManager> workManagerProvider;

  public FilePreviewViewModel_Factory(Provider<App> appProvider, Provider<AttachmentDownloader> downloaderProvider, Provider<WorkManager> workManagerProvider) {
    this.appProvider = appProvider;
    this.downloaderProvider = downloaderProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public FilePreviewViewModel get() {
    // Every call asks each provider again, so whether two view models share a downloader or
    // WorkManager depends on how those providers are scoped.
    return newInstance(appProvider.get(), downloaderProvider.get(), workManagerProvider.get());
  }

  public static FilePreviewViewModel_Factory create(Provider<App> appProvider, Provider<AttachmentDownloader> downloaderProvider, Provider<WorkManager> workManagerProvider) {
    return new FilePreviewViewModel_Factory(appProvider, downloaderProvider, workManagerProvider);
  }

  /**
   * This lets code that already holds the three values build the view model without going through
   * providers.
   */
  public static FilePreviewViewModel newInstance(App app, AttachmentDownloader downloader, WorkManager workManager) {
    return new FilePreviewViewModel(app, downloader, workManager);
  }
}
