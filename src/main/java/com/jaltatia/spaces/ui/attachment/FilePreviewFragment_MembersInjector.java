/*
 * Fills the injectable fields of a FilePreviewFragment. injectMembers first hands the
 * dialog-fragment base class its DispatchingAndroidInjector, then sets the fragment's
 * viewModelFactory. The constructor only stores the two providers, and neither is asked for a
 * value until injectMembers runs.
 */
package com.jaltatia.spaces.ui.attachment;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import javax.inject.Provider;

public final class FilePreviewFragment_MembersInjector implements MembersInjector<FilePreviewFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FilePreviewFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FilePreviewFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FilePreviewFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FilePreviewFragment instance) {
    // The base-class member is set before the fragment's own field, which follows Dagger's rule of
    // injecting supertype members first.
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * This is a plain field write from another class, so viewModelFactory cannot be private. Being
   * static, it can be called without an injector instance.
   */
  public static void injectViewModelFactory(FilePreviewFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
