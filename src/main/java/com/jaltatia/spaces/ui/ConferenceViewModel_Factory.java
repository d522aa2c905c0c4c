/*
 * Builds ConferenceViewModel instances for Dagger: the constructor stores one Provider per
 * dependency, get() takes a value from each and hands them to newInstance, and newInstance calls
 * the ViewModel constructor. The audio device manager is the one dependency passed as a Lazy
 * instead of a resolved object, so its provider is not queried while the ViewModel is built. The
 * static create and newInstance let callers build the factory, or the ViewModel itself, without an
 * instance of this class.
 */
package com.jaltatia.spaces.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import com.jaltatia.spaces.api.SpaceChangesNotifier;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.platform.AudioDeviceManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ConferenceViewModel_Factory implements Factory<ConferenceViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  /**
   * Kept as a plain Provider; get() wraps it in a new Lazy on every call and never calls get() on
   * it directly.
   */
  private final Provider<AudioDeviceManager> audioDeviceManagerLazyProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<SpaceChangesNotifier> topicNotifierProvider;

  private final Provider<WorkManager> workManagerProvider;

  public ConferenceViewModel_Factory(Provider<Context> appContextProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<AudioDeviceManager> audioDeviceManagerLazyProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SpaceChangesNotifier> topicNotifierProvider,
      Provider<WorkManager> workManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.audioDeviceManagerLazyProvider = audioDeviceManagerLazyProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.topicNotifierProvider = topicNotifierProvider;
    this.workManagerProvider = workManagerProvider;
  }

  /**
   * On each call this queries every provider except the audio one, in argument order, so each
   * ViewModel receives whatever those providers return at that moment. DoubleCheck.lazy wraps the
   * audio provider so that it is first called only when the ViewModel calls get() on the Lazy, and
   * that Lazy then reuses the first result.
   */
  @Override
  public ConferenceViewModel get() {
    return newInstance(appContextProvider.get(), currentUserManagerProvider.get(), conferenceManagerProvider.get(), coroutineDispatcherProvider.get(), DoubleCheck.lazy(audioDeviceManagerLazyProvider), sharedPreferencesProvider.get(), topicNotifierProvider.get(), workManagerProvider.get());
  }

  public static ConferenceViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<AudioDeviceManager> audioDeviceManagerLazyProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SpaceChangesNotifier> topicNotifierProvider,
      Provider<WorkManager> workManagerProvider) {
    return new ConferenceViewModel_Factory(appContextProvider, currentUserManagerProvider, conferenceManagerProvider, coroutineDispatcherProvider, audioDeviceManagerLazyProvider, sharedPreferencesProvider, topicNotifierProvider, workManagerProvider);
  }

  /**
   * Takes values that are already resolved, so a caller can build the ViewModel without any
   * providers; nothing more is injected after the constructor returns.
   */
  public static ConferenceViewModel newInstance(Context appContext,
      CurrentUserManager currentUserManager, ConferenceManager conferenceManager,
      CoroutineDispatcher coroutineDispatcher, Lazy<AudioDeviceManager> audioDeviceManagerLazy,
      SharedPreferences sharedPreferences, SpaceChangesNotifier topicNotifier,
      WorkManager workManager) {
    return new ConferenceViewModel(appContext, currentUserManager, conferenceManager, coroutineDispatcher, audioDeviceManagerLazy, sharedPreferences, topicNotifier, workManager);
  }
}
