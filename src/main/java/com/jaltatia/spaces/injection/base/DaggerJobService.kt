/*
 * Injects Dagger members into job services in onCreate, before the superclass creation step runs.
 */
package com.jaltatia.spaces.injection.base

import android.app.job.JobService

import dagger.android.AndroidInjection

abstract class DaggerJobService : JobService() {

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }
}
