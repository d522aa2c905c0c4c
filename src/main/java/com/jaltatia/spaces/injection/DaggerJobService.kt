/*
 * Base JobService whose @Inject fields are filled in onCreate, before the framework's own creation
 * step.
 */
package com.jaltatia.spaces.injection

import android.app.job.JobService

import dagger.android.AndroidInjection

abstract class DaggerJobService : JobService() {

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }

}
