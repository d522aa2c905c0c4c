/*
 * Constructs ViewModelFactoryImpl from a map that pairs each ViewModel class with a provider for
 * it; get() resolves the whole map from its provider and passes it to the constructor through
 * newInstance.
 */
package com.jaltatia.spaces.injection;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryImpl_Factory implements Factory<ViewModelFactoryImpl> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public ViewModelFactoryImpl_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @Override
  public ViewModelFactoryImpl get() {
    return newInstance(viewModelsProvider.get());
  }

  public static ViewModelFactoryImpl_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    return new ViewModelFactoryImpl_Factory(viewModelsProvider);
  }

  public static ViewModelFactoryImpl newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    // There is no null check here, unlike the module-backed factories, because a constructor
    // cannot return null.
    return new ViewModelFactoryImpl(viewModels);
  }
}
