/*
 * Fills the injectable fields of an InConferenceDialogFragment from three providers stored at
 * construction. injectMembers fetches one value from each provider per call and hands the Android
 * injector to DaggerDialogFragment_MembersInjector for the dialog base class. It then sets the
 * view model factory and the conference manager, in that order, through this class's static
 * setters.
 */
package com.jaltatia.spaces.conference.ui;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.conference.model.ConferenceManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Keeps only providers and no fetched values, so the same injector can serve many dialog
 * instances, asking the providers again each time.
 */
public final class InConferenceDialogFragment_MembersInjector implements MembersInjector<InConferenceDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  public InConferenceDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConferenceManager> conferenceManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
  }

  public static MembersInjector<InConferenceDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConferenceManager> conferenceManagerProvider) {
    return new InConferenceDialogFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, conferenceManagerProvider);
  }

  @Override
  public void injectMembers(InConferenceDialogFragment instance) {
    // A provider that throws stops injection at that point, leaving the fields that follow unset.
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectConferenceManager(instance, conferenceManagerProvider.get());
  }

  /**
   * A plain field assignment without checks, so a null factory is stored as given.
   */
  public static void injectViewModelFactory(InConferenceDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectConferenceManager(InConferenceDialogFragment instance,
      ConferenceManager conferenceManager) {
    instance.conferenceManager = conferenceManager;
  }
}
