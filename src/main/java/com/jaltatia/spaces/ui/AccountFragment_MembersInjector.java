/*
 * Injects an AccountFragment with the Android injector, a CurrentUserManager and shared
 * preferences. Unlike the tab fragment injector, it has no ViewModel factory. It also sets the
 * preferences field through its own setter rather than reusing another class's. injectMembers
 * reads each provider on every call and writes the results in a fixed order.
 */
package com.jaltatia.spaces.ui;

import android.content.SharedPreferences;

import com.jaltatia.spaces.injection.DefaultSharedPreferences;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<CurrentUserManager> currentUserManagerProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    public AccountFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<CurrentUserManager> currentUserManagerProvider, Provider<SharedPreferences> preferencesProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.currentUserManagerProvider = currentUserManagerProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<AccountFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<CurrentUserManager> currentUserManagerProvider, Provider<SharedPreferences> preferencesProvider) {
        // Equivalent to the constructor, taking the same three providers in the same order.
        return new AccountFragment_MembersInjector(androidInjectorProvider,  currentUserManagerProvider,  preferencesProvider);
    }

    @Override
    public void injectMembers(AccountFragment instance) {
        // DaggerFragment's injector fills the inherited androidInjector field first. Then the two
        // fields handled by this class's setters follow, and a throwing provider leaves any later
        // field unset.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        injectCurrentUserManager(instance, currentUserManagerProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    public static void injectCurrentUserManager(AccountFragment instance,
                                                CurrentUserManager currentUserManager) {
        instance.currentUserManager = currentUserManager;
    }

    @DefaultSharedPreferences
    public static void injectPreferences(AccountFragment instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }
}
