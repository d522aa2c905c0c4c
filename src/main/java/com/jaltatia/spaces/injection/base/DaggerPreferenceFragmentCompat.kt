/*
 * Gives preference screens built on PreferenceFragmentCompat Dagger injection on attach, and
 * serves the injected dispatching injector to child components that ask this fragment for one.
 */
package com.jaltatia.spaces.injection.base

import android.content.Context

import androidx.preference.PreferenceFragmentCompat

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

abstract class DaggerPreferenceFragmentCompat : PreferenceFragmentCompat(), HasAndroidInjector {

    @Inject
    protected lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onAttach(context: Context) {
        // Injecting first means members are ready before super.onAttach and any later preference
        // setup touch them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
