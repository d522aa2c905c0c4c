/*
 * Fills every injected field of a BaseChatFragment, layering four dependencies of its own on top
 * of those it inherits. injectMembers first calls DaggerFragment's injector for the Android
 * injector. It then reuses AbstractTabFragment_MembersInjector's static setters for preferences
 * and the ViewModel factory. Finally it sets the API, ConferenceManager, CurrentUserManager and
 * ActiveCallMonitor through this class's setters. Because this class calls the parent setters
 * directly instead of going through the parent injector, a change to AbstractTabFragment's
 * injected fields has to be mirrored here.
 */
package com.jaltatia.spaces.ui;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.conference.model.ActiveCallMonitor;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

/**
 * The parent setter calls below compile only because BaseChatFragment<V> is an
 * AbstractTabFragment<V> and AbstractChatTabViewModel falls within AbstractTabViewModel's bound.
 */
public final class BaseChatFragment_MembersInjector<V extends AbstractChatTabViewModel> implements MembersInjector<BaseChatFragment<V>> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private final Provider<LoganAPI> apiProvider;

    private final Provider<ConferenceManager> conferenceManagerProvider;

    private final Provider<CurrentUserManager> currentUserManagerProvider;

    private final Provider<ActiveCallMonitor> activeCallMonitorProvider;

    /**
     * Takes seven providers in the same order create does: the first three match the parent
     * injector's, and the last four are this class's own.
     */
    public BaseChatFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<SharedPreferences> preferencesProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<LoganAPI> apiProvider, Provider<ConferenceManager> conferenceManagerProvider, Provider<CurrentUserManager> currentUserManagerProvider, Provider<ActiveCallMonitor> activeCallMonitorProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.preferencesProvider = preferencesProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.apiProvider = apiProvider;
        this.conferenceManagerProvider = conferenceManagerProvider;
        this.currentUserManagerProvider = currentUserManagerProvider;
        this.activeCallMonitorProvider = activeCallMonitorProvider;
    }

    public static <V extends AbstractChatTabViewModel> MembersInjector<BaseChatFragment<V>> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<SharedPreferences> preferencesProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<LoganAPI> apiProvider, Provider<ConferenceManager> conferenceManagerProvider, Provider<CurrentUserManager> currentUserManagerProvider, Provider<ActiveCallMonitor> activeCallMonitorProvider) {
        return new BaseChatFragment_MembersInjector<>(androidInjectorProvider,  preferencesProvider,  viewModelFactoryProvider,  apiProvider,  conferenceManagerProvider,  currentUserManagerProvider,  activeCallMonitorProvider);
    }

    @Override
    public void injectMembers(BaseChatFragment<V> instance) {
        // Parent fields are set before the subclass's, in the same order the parent injector uses
        // for them.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        AbstractTabFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
        AbstractTabFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        // From here on, fields are set through this class's setters. A provider that throws leaves
        // the later fields unset.
        injectApi(instance, apiProvider.get());
        injectConferenceManager(instance, conferenceManagerProvider.get());
        injectCurrentUserManager(instance, currentUserManagerProvider.get());
        injectActiveCallMonitor(instance, activeCallMonitorProvider.get());
    }

    public static <V extends AbstractChatTabViewModel> void injectApi(BaseChatFragment<V> instance,
                                                                      LoganAPI api) {
        // Plain field write with no checks, which other code can also call alone to set this one
        // field.
        instance.api = api;
    }

    public static <V extends AbstractChatTabViewModel> void injectConferenceManager(BaseChatFragment<V> instance,
                                                                                    ConferenceManager conferenceManager) {
        instance.conferenceManager = conferenceManager;
    }

    public static <V extends AbstractChatTabViewModel> void injectCurrentUserManager(BaseChatFragment<V> instance,
                                                                                     CurrentUserManager currentUserManager) {
        instance.currentUserManager = currentUserManager;
    }

    public static <V extends AbstractChatTabViewModel> void injectActiveCallMonitor(BaseChatFragment<V> instance,
                                                                                    ActiveCallMonitor activeCallMonitor) {
        // This is the last field written, so after it every field this injector handles is filled.
        instance.activeCallMonitor = activeCallMonitor;
    }
}
