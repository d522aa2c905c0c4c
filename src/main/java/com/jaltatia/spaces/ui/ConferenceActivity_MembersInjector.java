/*
 * Injects a ConferenceActivity with twelve dependencies, from the Android injector through call,
 * conference, audio and notification services. injectMembers fills the Android injector field
 * through DaggerAppCompatActivity's own injector, then sets each remaining field through a public
 * static setter in constructor order. Ten values are read from their providers during the call.
 * The AudioDeviceManager and MediaStateManager are instead wrapped in DoubleCheck.lazy, so those
 * two providers are not touched until the activity first calls get() on them. A Lazy caches its
 * first result, so later get() calls on it return that same object.
 */
package com.jaltatia.spaces.ui;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.call.CallManager;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.device.DeviceCapabilities;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.platform.AudioDeviceManager;
import com.jaltatia.spaces.platform.MediaStateManager;
import com.jaltatia.spaces.platform.MeetingBroadcaster;
import com.jaltatia.spaces.ui.notification.NotificationRaiser;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Named;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ConferenceActivity_MembersInjector implements MembersInjector<ConferenceActivity> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private final Provider<CurrentUserManager> currentUserManagerProvider;

    private final Provider<MeetingBroadcaster> meetingBroadcasterProvider;

    private final Provider<ConferenceManager> conferenceManagerProvider;

    private final Provider<CallManager> callManagerProvider;

    private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

    private final Provider<DeviceCapabilities> deviceCapabilitiesProvider;

    private final Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

    /**
     * Held as a Provider but handed to the activity only as a Lazy, so no AudioDeviceManager is
     * built while injecting.
     */
    private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

    private final Provider<MediaStateManager> mediaStateManagerProvider;

    private final Provider<NotificationRaiser> notificationRaiserProvider;

    /**
     * All twelve providers are stored unchanged, and nothing is read from them until injectMembers
     * runs.
     */
    public ConferenceActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<CurrentUserManager> currentUserManagerProvider, Provider<MeetingBroadcaster> meetingBroadcasterProvider, Provider<ConferenceManager> conferenceManagerProvider, Provider<CallManager> callManagerProvider, Provider<CoroutineDispatcher> coroutineDispatcherProvider, Provider<DeviceCapabilities> deviceCapabilitiesProvider, Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider, Provider<AudioDeviceManager> audioDeviceManagerProvider, Provider<MediaStateManager> mediaStateManagerProvider, Provider<NotificationRaiser> notificationRaiserProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.currentUserManagerProvider = currentUserManagerProvider;
        this.meetingBroadcasterProvider = meetingBroadcasterProvider;
        this.conferenceManagerProvider = conferenceManagerProvider;
        this.callManagerProvider = callManagerProvider;
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
        this.deviceCapabilitiesProvider = deviceCapabilitiesProvider;
        this.activityLifecycleTrackerProvider = activityLifecycleTrackerProvider;
        this.audioDeviceManagerProvider = audioDeviceManagerProvider;
        this.mediaStateManagerProvider = mediaStateManagerProvider;
        this.notificationRaiserProvider = notificationRaiserProvider;
    }

    public static MembersInjector<ConferenceActivity> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<CurrentUserManager> currentUserManagerProvider, Provider<MeetingBroadcaster> meetingBroadcasterProvider, Provider<ConferenceManager> conferenceManagerProvider, Provider<CallManager> callManagerProvider, Provider<CoroutineDispatcher> coroutineDispatcherProvider, Provider<DeviceCapabilities> deviceCapabilitiesProvider, Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider, Provider<AudioDeviceManager> audioDeviceManagerProvider, Provider<MediaStateManager> mediaStateManagerProvider, Provider<NotificationRaiser> notificationRaiserProvider) {
        // Same as the constructor, with the twelve providers in the same order.
        return new ConferenceActivity_MembersInjector(androidInjectorProvider,  viewModelFactoryProvider,  currentUserManagerProvider,  meetingBroadcasterProvider,  conferenceManagerProvider,  callManagerProvider,  coroutineDispatcherProvider,  deviceCapabilitiesProvider,  activityLifecycleTrackerProvider,  audioDeviceManagerProvider,  mediaStateManagerProvider,  notificationRaiserProvider);
    }

    @Override
    public void injectMembers(ConferenceActivity instance) {
        // The inherited Android injector is set first, through the base activity's injector,
        // before any field handled by this class's setters.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectCurrentUserManager(instance, currentUserManagerProvider.get());
        injectMeetingBroadcaster(instance, meetingBroadcasterProvider.get());
        injectConferenceManager(instance, conferenceManagerProvider.get());
        injectCallManager(instance, callManagerProvider.get());
        // The dispatcher is read eagerly like the other plain fields; only the two Lazy fields
        // defer their providers.
        injectCoroutineDispatcher(instance, coroutineDispatcherProvider.get());
        injectDeviceCapabilities(instance, deviceCapabilitiesProvider.get());
        injectActivityLifecycleTracker(instance, activityLifecycleTrackerProvider.get());
        // Each call to injectMembers makes a fresh Lazy. A second injection of the same activity
        // therefore gets new Lazy objects whose first get() reads the provider again.
        injectLazyAudioDeviceManager(instance, DoubleCheck.lazy(audioDeviceManagerProvider));
        injectLazyMediaStateManager(instance, DoubleCheck.lazy(mediaStateManagerProvider));
        // A provider that throws here or earlier leaves the later fields unset. The two Lazy
        // fields cannot throw at this point, since their providers are not yet read.
        injectNotificationRaiser(instance, notificationRaiserProvider.get());
    }

    public static void injectViewModelFactory(ConferenceActivity instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectCurrentUserManager(ConferenceActivity instance,
                                                CurrentUserManager currentUserManager) {
        instance.currentUserManager = currentUserManager;
    }

    public static void injectMeetingBroadcaster(ConferenceActivity instance,
                                                MeetingBroadcaster meetingBroadcaster) {
        instance.meetingBroadcaster = meetingBroadcaster;
    }

    public static void injectConferenceManager(ConferenceActivity instance,
                                               ConferenceManager conferenceManager) {
        instance.conferenceManager = conferenceManager;
    }

    /**
     * Stores the CallManager reference as given, without a null check.
     */
    public static void injectCallManager(ConferenceActivity instance, CallManager callManager) {
        instance.callManager = callManager;
    }

    @Named("IO")
    public static void injectCoroutineDispatcher(ConferenceActivity instance,
                                                 CoroutineDispatcher coroutineDispatcher) {
        // Stores whichever dispatcher it is given. The @Named("IO") marker on this method names
        // the binding meant for it, and nothing here checks it.
        instance.coroutineDispatcher = coroutineDispatcher;
    }

    public static void injectDeviceCapabilities(ConferenceActivity instance,
                                                DeviceCapabilities deviceCapabilities) {
        instance.deviceCapabilities = deviceCapabilities;
    }

    public static void injectActivityLifecycleTracker(ConferenceActivity instance,
                                                      ActivityLifecycleTracker activityLifecycleTracker) {
        instance.activityLifecycleTracker = activityLifecycleTracker;
    }

    public static void injectLazyAudioDeviceManager(ConferenceActivity instance,
                                                    Lazy<AudioDeviceManager> lazyAudioDeviceManager) {
        // Stores the Lazy itself, not a manager. Code reading the field calls get() to obtain the
        // AudioDeviceManager, which is built on the first such call.
        instance.lazyAudioDeviceManager = lazyAudioDeviceManager;
    }

    public static void injectLazyMediaStateManager(ConferenceActivity instance,
                                                   Lazy<MediaStateManager> lazyMediaStateManager) {
        // As with the audio manager, the MediaStateManager is built on the first get() of this
        // Lazy and reused after that.
        instance.lazyMediaStateManager = lazyMediaStateManager;
    }

    public static void injectNotificationRaiser(ConferenceActivity instance,
                                                NotificationRaiser notificationRaiser) {
        // Last field written by injectMembers; a direct call sets only this field.
        instance.notificationRaiser = notificationRaiser;
    }
}
