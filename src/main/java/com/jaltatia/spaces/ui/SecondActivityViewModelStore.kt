/*
 * Returns the activity's own ViewModelStore on every call, so ViewModels kept there share that
 * store.
 */
package com.jaltatia.spaces.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SecondActivityViewModelStore(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
