/*
 * Makes EndCurrentCallDialogFragment injectable through a FragmentScoped subcomponent generated by
 * dagger.android.
 */
package com.jaltatia.spaces.injection

import com.jaltatia.spaces.ui.EndCurrentCallDialogFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class IncomingCallFragmentModule {

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun endCurrentCallDialogFragment(): EndCurrentCallDialogFragment
}
