/*
 * Lets DebugService receive injection through its own ServiceScoped subcomponent.
 */
package com.jaltatia.spaces.injection

import com.jaltatia.spaces.base.DebugService

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
interface DebugServiceModule {

    @ServiceScoped
    @ContributesAndroidInjector
    fun debugService(): DebugService
}
