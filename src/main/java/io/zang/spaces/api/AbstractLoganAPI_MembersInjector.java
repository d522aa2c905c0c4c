/*
 * Fills the applicationContext and fileUploader fields of an AbstractLoganAPI that already exists.
 * injectMembers reads both providers and sets the context first, then the uploader. The static
 * inject methods assign one field each and can be called on their own.
 */
package io.zang.spaces.api;

import android.content.Context;

import com.jaltatia.spaces.api.FileUploader;
import com.jaltatia.spaces.injection.ApplicationContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractLoganAPI_MembersInjector implements MembersInjector<AbstractLoganAPI> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<FileUploader> fileUploaderProvider;

  public AbstractLoganAPI_MembersInjector(Provider<Context> applicationContextProvider,
      Provider<FileUploader> fileUploaderProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.fileUploaderProvider = fileUploaderProvider;
  }

  public static MembersInjector<AbstractLoganAPI> create(
      Provider<Context> applicationContextProvider, Provider<FileUploader> fileUploaderProvider) {
    return new AbstractLoganAPI_MembersInjector(applicationContextProvider, fileUploaderProvider);
  }

  @Override
  public void injectMembers(AbstractLoganAPI instance) {
    // Each call fetches fresh values from the providers and overwrites any fields that were set
    // earlier on the instance.
    injectApplicationContext(instance, applicationContextProvider.get());
    injectFileUploader(instance, fileUploaderProvider.get());
  }

  /**
   * The qualifier on this method mirrors the one on the field and has no effect on the assignment
   * itself.
   */
  @ApplicationContext
  public static void injectApplicationContext(AbstractLoganAPI instance,
      Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  public static void injectFileUploader(AbstractLoganAPI instance, FileUploader fileUploader) {
    instance.fileUploader = fileUploader;
  }
}
