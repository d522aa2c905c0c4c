package com.jaltatia.spaces.injection

import dagger.Module
import dagger.android.ContributesAndroidInjector

import io.zang.spaces.ui.direct.DirectChatFragment

/**
 * Installed under DirectChatActivity's injector, so DirectChatFragment can use that activity's
 * bindings.
 */
@Module
abstract class DirectFragmentModule {

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun directChatFragment(): DirectChatFragment
}
