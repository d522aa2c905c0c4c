package com.jaltatia.spaces.injection

import dagger.Module
import dagger.android.ContributesAndroidInjector

import io.zang.spaces.DeveloperToolsFragment

/**
 * Installed under DeveloperToolsActivity's injector, so the fragment can use that activity's
 * bindings.
 */
@Module
interface DeveloperToolsFragmentModule {

    @FragmentScoped
    @ContributesAndroidInjector
    fun developerToolsFragment(): DeveloperToolsFragment
}
