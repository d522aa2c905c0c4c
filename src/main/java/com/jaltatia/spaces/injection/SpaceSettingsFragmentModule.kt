package com.jaltatia.spaces.injection

import dagger.Module
import dagger.android.ContributesAndroidInjector

import io.zang.spaces.ui.space.SpaceSettingsFragment
import io.zang.spaces.ui.space.SpaceSettingsGeneralFragment
import io.zang.spaces.ui.space.SpaceSettingsMainFragment
import io.zang.spaces.ui.space.SpaceSettingsMeetingFragment
import io.zang.spaces.ui.space.SpaceSettingsSecurityFragment

/**
 * Installed under SpaceSettingsActivity's injector. These fragments can be injected only while
 * hosted there, and they share its activity-scoped bindings.
 */
@Module
abstract class SpaceSettingsFragmentModule {

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun spaceSettingsFragment(): SpaceSettingsFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun spaceSettingsMainFragment(): SpaceSettingsMainFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun spaceSettingsGeneralFragment(): SpaceSettingsGeneralFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun spaceSettingsSecurityFragment(): SpaceSettingsSecurityFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun spaceSettingsMeetingFragment(): SpaceSettingsMeetingFragment
}
