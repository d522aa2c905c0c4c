/*
 * Fills the injectable fields of an AbstractTabFragment from three providers: the Android
 * injector, shared preferences and a ViewModel factory. injectMembers reads one value from each
 * provider and hands it to a static setter. Every call to injectMembers therefore asks the
 * providers again rather than reusing earlier values. The setters are public and static so that
 * subclass injectors, such as BaseChatFragment_MembersInjector, can fill these inherited fields
 * before their own.
 */
package com.jaltatia.spaces.ui;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.injection.DefaultSharedPreferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * The type parameter only carries the fragment's ViewModel type through; none of the injected
 * values depend on it.
 */
public final class AbstractTabFragment_MembersInjector<V extends AbstractTabViewModel> implements MembersInjector<AbstractTabFragment<V>> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public AbstractTabFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<SharedPreferences> preferencesProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.preferencesProvider = preferencesProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static <V extends AbstractTabViewModel> MembersInjector<AbstractTabFragment<V>> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<SharedPreferences> preferencesProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new AbstractTabFragment_MembersInjector<>(androidInjectorProvider,  preferencesProvider,  viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(AbstractTabFragment<V> instance) {
        // The Android injector goes in first, through DaggerFragment's own injector. If any
        // provider throws, the fields after it stay unset.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    @DefaultSharedPreferences
    public static <V extends AbstractTabViewModel> void injectPreferences(AbstractTabFragment<V> instance,
                                                                          SharedPreferences preferences) {
        // Writes the field directly, with no null check, so the field has to be visible from this
        // package.
        instance.preferences = preferences;
    }

    public static <V extends AbstractTabViewModel> void injectViewModelFactory(AbstractTabFragment<V> instance,
                                                                               ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
