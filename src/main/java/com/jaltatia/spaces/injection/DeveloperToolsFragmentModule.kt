package com.jaltatia.spaces.injection

import com.jaltatia.spaces.ui.DeveloperToolsFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Installed under MainActivity's injector, so the fragment can use that activity's bindings.
 */
@Module
interface DeveloperToolsFragmentModule {

    @FragmentScoped
    @ContributesAndroidInjector
    fun developerToolsFragment(): DeveloperToolsFragment
}
