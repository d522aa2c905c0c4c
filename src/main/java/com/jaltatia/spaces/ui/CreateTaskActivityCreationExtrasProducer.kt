/*
 * Function object that supplies CreationExtras when a view model is obtained for an activity; it
 * holds an optional extras producer and the activity that provides the fallback.
 */
package com.jaltatia.spaces.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

// Uses the supplied extras when there are any, otherwise the activity's defaults
internal class CreateTaskActivityCreationExtrasProducer(private val extrasProducer: Function0<CreationExtras?>?, private val activity: ComponentActivity) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke() : CreationExtras {
        if (this.extrasProducer != null) {
            val extras = this.extrasProducer.invoke() as CreationExtras?
            if (extras != null) {
                return extras
            }
        }
        // Reached both when no producer was given and when the producer returned null.
        return this.activity.defaultViewModelCreationExtras
    }
}
