/*
 * Contributes a FragmentScoped dagger.android injector for each space-settings page, from the main
 * page through the security, meeting, permissions, video layout and maximum video resolution
 * pages. None of them installs extra modules, so every page resolves bindings only from its host
 * activity's subcomponent and the wider graph.
 */
package com.jaltatia.spaces.injection

import com.jaltatia.spaces.ui.space.settings.SpaceSettingsGeneralFragment
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsMainFragment
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsMaxVideoResolutionFragment
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsMeetingFragment
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsPermissionsFragment
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsSecurityFragment
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsVideoLayoutFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Installed under SpaceSettingsActivity's and ConferenceMoreOptionsActivity's injectors. These
 * fragments can be injected only while hosted there, and they share its activity-scoped bindings.
 */
@Module
abstract class SpaceSettingsFragmentModule {

    /**
     * Under ConferenceMoreOptionsActivity this module shares a subcomponent with
     * ConferenceMoreOptionsFragmentModule, so neither may contribute a fragment class the other
     * does.
     */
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

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun spaceSettingsPermissionsFragment(): SpaceSettingsPermissionsFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun spaceSettingsVideoLayoutFragment(): SpaceSettingsVideoLayoutFragment

    /**
     * A settings page missing from this list cannot be injected through dagger.android in either
     * host.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun spaceSettingsMaxVideoResolutionFragment(): SpaceSettingsMaxVideoResolutionFragment
}
