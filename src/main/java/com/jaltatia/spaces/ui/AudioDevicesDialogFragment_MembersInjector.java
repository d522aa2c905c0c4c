/*
 * Injects an AudioDevicesDialogFragment with the Android injector and a ViewModel factory. The
 * Android injector is set through the bottom-sheet dialog base class's injector, which owns that
 * inherited field. The factory goes in through this class's own setter. Each injectMembers call
 * reads both providers anew.
 */
package com.jaltatia.spaces.ui;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.injection.base.DaggerBottomSheetDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AudioDevicesDialogFragment_MembersInjector implements MembersInjector<AudioDevicesDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AudioDevicesDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AudioDevicesDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AudioDevicesDialogFragment_MembersInjector(
        androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AudioDevicesDialogFragment instance) {
    // The base-class field is filled before the ViewModel factory, so a throwing
    // androidInjectorProvider leaves viewModelFactory unset.
    DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      AudioDevicesDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // Plain field write, with no null check and no copy of the factory.
    instance.viewModelFactory = viewModelFactory;
  }
}
