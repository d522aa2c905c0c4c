/*
 * Sets the four injected fields of an AbstractTabViewModel: a WorkManager, the application
 * Context, Resources and shared preferences. The providers are held from construction. Each
 * injectMembers call reads every provider once and writes the result straight into the matching
 * field through a public static setter. Because the setters are static, other code can set a
 * single field without building the injector.
 */
package com.jaltatia.spaces.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.work.WorkManager;

import com.jaltatia.spaces.injection.ApplicationContext;
import com.jaltatia.spaces.injection.ApplicationResources;
import com.jaltatia.spaces.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractTabViewModel_MembersInjector implements MembersInjector<AbstractTabViewModel> {
    private final Provider<WorkManager> workManagerProvider;

    private final Provider<Context> applicationContextProvider;

    private final Provider<Resources> resourcesProvider;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    /**
     * Parameter order matches create, since both pass the four providers by position. All four
     * have different types, so a swapped pair fails to compile instead of injecting the wrong
     * value.
     */
    public AbstractTabViewModel_MembersInjector(Provider<WorkManager> workManagerProvider, Provider<Context> applicationContextProvider, Provider<Resources> resourcesProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        this.workManagerProvider = workManagerProvider;
        this.applicationContextProvider = applicationContextProvider;
        this.resourcesProvider = resourcesProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static MembersInjector<AbstractTabViewModel> create(Provider<WorkManager> workManagerProvider, Provider<Context> applicationContextProvider, Provider<Resources> resourcesProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        return new AbstractTabViewModel_MembersInjector(workManagerProvider,  applicationContextProvider,  resourcesProvider,  sharedPreferencesProvider);
    }

    @Override
    public void injectMembers(AbstractTabViewModel instance) {
        // Fields are filled in the order WorkManager, Context, Resources, preferences. A provider
        // that throws leaves the later fields unset, because nothing here supplies defaults.
        injectWorkManager(instance, workManagerProvider.get());
        injectApplicationContext(instance, applicationContextProvider.get());
        injectResources(instance, resourcesProvider.get());
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
    }

    public static void injectWorkManager(AbstractTabViewModel instance, WorkManager workManager) {
        instance.workManager = workManager;
    }

    @ApplicationContext
    public static void injectApplicationContext(AbstractTabViewModel instance,
                                                Context applicationContext) {
        // The value is stored as given, with no check that it is an application-level Context
        // rather than an Activity.
        instance.applicationContext = applicationContext;
    }

    @ApplicationResources
    public static void injectResources(AbstractTabViewModel instance, Resources resources) {
        instance.resources = resources;
    }

    @DefaultSharedPreferences
    public static void injectSharedPreferences(AbstractTabViewModel instance,
                                               SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }
}
