/*
 * Populates a PreferencesMainFragment's eight injected fields from eight providers kept since
 * construction. injectMembers sets the Android injector through the preference-fragment base
 * injector first. It then assigns, in a fixed order, the application and user preferences
 * repositories, the view-model factory, the active-call monitor, the package detector and two
 * feature flags. Each static inject method writes exactly one field, so other code can set a
 * single dependency without the others. The two UserOverrideableFeature providers share a type and
 * are told apart only by their @Named qualifiers.
 */
package com.jaltatia.spaces.ui;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.base.ApplicationPreferencesRepository;
import com.jaltatia.spaces.base.UserPreferencesRepository;
import com.jaltatia.spaces.conference.model.ActiveCallMonitor;
import com.jaltatia.spaces.injection.base.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.spaces.model.external.EquinoxPackageDetector;
import com.jaltatia.spaces.platform.UserOverrideableFeature;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class PreferencesMainFragment_MembersInjector implements MembersInjector<PreferencesMainFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ApplicationPreferencesRepository> applicationPreferencesRepositoryProvider;

  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ActiveCallMonitor> activeCallMonitorProvider;

  private final Provider<EquinoxPackageDetector> equinoxProvider;

  /**
   * Bound to the "TelecomManager" qualifier. Its type alone does not distinguish it from the
   * audio-device feature provider below, so only the constructor argument position ties it to this
   * field.
   */
  private final Provider<UserOverrideableFeature> telecomManagerFeatureProvider;

  private final Provider<UserOverrideableFeature> audioDeviceManagerFeatureProvider;

  /**
   * The argument order must match the field assignments. The two UserOverrideableFeature
   * parameters have the same type, so swapping them still compiles but gives the fragment each
   * feature in the other's field.
   */
  public PreferencesMainFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ApplicationPreferencesRepository> applicationPreferencesRepositoryProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ActiveCallMonitor> activeCallMonitorProvider,
      Provider<EquinoxPackageDetector> equinoxProvider,
      Provider<UserOverrideableFeature> telecomManagerFeatureProvider,
      Provider<UserOverrideableFeature> audioDeviceManagerFeatureProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.applicationPreferencesRepositoryProvider = applicationPreferencesRepositoryProvider;
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.activeCallMonitorProvider = activeCallMonitorProvider;
    this.equinoxProvider = equinoxProvider;
    this.telecomManagerFeatureProvider = telecomManagerFeatureProvider;
    this.audioDeviceManagerFeatureProvider = audioDeviceManagerFeatureProvider;
  }

  /**
   * Static entry point that only forwards its eight providers to the constructor. It resolves none
   * of them, so no dependency is created until injectMembers runs.
   */
  public static MembersInjector<PreferencesMainFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ApplicationPreferencesRepository> applicationPreferencesRepositoryProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ActiveCallMonitor> activeCallMonitorProvider,
      Provider<EquinoxPackageDetector> equinoxProvider,
      Provider<UserOverrideableFeature> telecomManagerFeatureProvider,
      Provider<UserOverrideableFeature> audioDeviceManagerFeatureProvider) {
    return new PreferencesMainFragment_MembersInjector(androidInjectorProvider, applicationPreferencesRepositoryProvider, userPreferencesRepositoryProvider, viewModelFactoryProvider, activeCallMonitorProvider, equinoxProvider, telecomManagerFeatureProvider, audioDeviceManagerFeatureProvider);
  }

  /**
   * Calls get() on every provider each time it runs. The base injector comes first, so the
   * inherited Android injector is set before the fragment's own fields. If a provider throws, the
   * exception propagates and every field after it in this sequence stays unassigned.
   */
  @Override
  public void injectMembers(PreferencesMainFragment instance) {
    DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectApplicationPreferencesRepository(instance, applicationPreferencesRepositoryProvider.get());
    injectUserPreferencesRepository(instance, userPreferencesRepositoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectActiveCallMonitor(instance, activeCallMonitorProvider.get());
    injectEquinox(instance, equinoxProvider.get());
    injectTelecomManagerFeature(instance, telecomManagerFeatureProvider.get());
    injectAudioDeviceManagerFeature(instance, audioDeviceManagerFeatureProvider.get());
  }

  public static void injectApplicationPreferencesRepository(PreferencesMainFragment instance,
      ApplicationPreferencesRepository applicationPreferencesRepository) {
    instance.applicationPreferencesRepository = applicationPreferencesRepository;
  }

  public static void injectUserPreferencesRepository(PreferencesMainFragment instance,
      UserPreferencesRepository userPreferencesRepository) {
    instance.userPreferencesRepository = userPreferencesRepository;
  }

  public static void injectViewModelFactory(PreferencesMainFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectActiveCallMonitor(PreferencesMainFragment instance,
      ActiveCallMonitor activeCallMonitor) {
    instance.activeCallMonitor = activeCallMonitor;
  }

  public static void injectEquinox(PreferencesMainFragment instance, EquinoxPackageDetector equinox) {
    instance.equinox = equinox;
  }

  @Named("TelecomManager")
  public static void injectTelecomManagerFeature(PreferencesMainFragment instance,
      UserOverrideableFeature telecomManagerFeature) {
    instance.telecomManagerFeature = telecomManagerFeature;
  }

  /**
   * The audio-device counterpart of the telecom setter, bound to the "AudioDeviceManager"
   * qualifier. It stores the value as given and performs no check.
   */
  @Named("AudioDeviceManager")
  public static void injectAudioDeviceManagerFeature(PreferencesMainFragment instance,
      UserOverrideableFeature audioDeviceManagerFeature) {
    instance.audioDeviceManagerFeature = audioDeviceManagerFeature;
  }
}
