/*
 * Dagger module that generates activity-scoped injectors, so both auth result activities receive
 * their controller when they are created.
 */
package com.jaltatia.spaces.ui.auth

import com.jaltatia.spaces.injection.ActivityScoped

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
interface OAuthModule {
    @ActivityScoped
    @ContributesAndroidInjector()
    fun authCompleteActivity(): AuthCompleteActivity

    @ActivityScoped
    @ContributesAndroidInjector()
    fun authCanceledActivity(): AuthCanceledActivity
}
