/*
 * Base preference screen fragment that gets its @Inject fields from dagger.android on attach and
 * supplies the injector for fragments nested in it.
 */
package com.jaltatia.spaces.injection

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
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Nested fragments calling AndroidSupportInjection.inject find this injector before the
     * activity's.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }
}
