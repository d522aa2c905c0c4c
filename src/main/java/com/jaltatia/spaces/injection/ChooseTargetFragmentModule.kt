/*
 * Makes the group and direct target-choosing fragments injectable, each through its own
 * FragmentScoped subcomponent.
 */
package com.jaltatia.spaces.injection

import com.jaltatia.spaces.ui.choosetarget.ChooseDirectSpaceTargetFragment
import com.jaltatia.spaces.ui.choosetarget.ChooseGroupSpaceTargetFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ChooseTargetFragmentModule {

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun chooseGroupSpaceTargetFragment(): ChooseGroupSpaceTargetFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun chooseDirectSpaceTargetFragment(): ChooseDirectSpaceTargetFragment
}
