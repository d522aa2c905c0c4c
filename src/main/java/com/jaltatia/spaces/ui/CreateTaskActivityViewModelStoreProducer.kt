/*
 * Function object that returns the given activity's ViewModelStore on each call, so view models
 * obtained through it live in that activity's store.
 */
package com.jaltatia.spaces.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

internal class CreateTaskActivityViewModelStoreProducer(private val activity: ComponentActivity) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke() : ViewModelStore {
        return this.activity.viewModelStore
    }
}
