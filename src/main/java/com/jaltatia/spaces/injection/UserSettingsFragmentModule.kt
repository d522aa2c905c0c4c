package com.jaltatia.spaces.injection

import com.jaltatia.spaces.ui.ClientSettingSelectorFragment
import com.jaltatia.spaces.ui.DeploymentSelectorFragment
import com.jaltatia.spaces.ui.PreferencesMainFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Installed under UserSettingsActivity's injector: the preference screen and the calling-client
 * and deployment selectors that it opens.
 */
@Module
abstract class UserSettingsFragmentModule {

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun preferencesMainFragment(): PreferencesMainFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun clientSettingSelectorFragment(): ClientSettingSelectorFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun deploymentSelectorFragment(): DeploymentSelectorFragment
}
