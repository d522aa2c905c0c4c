/*
 * Base bottom-sheet dialog fragment that gets its @Inject fields from dagger.android when attached
 * and serves as the injector for fragments nested inside it.
 */
package com.jaltatia.spaces.injection

import android.content.Context

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

abstract class DaggerBottomSheetDialogFragment : BottomSheetDialogFragment(), HasAndroidInjector {

    @Inject
    protected lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach sets the fields before any later callback; the injector
        // is found through parent fragments, then the activity, then the application.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }
}
