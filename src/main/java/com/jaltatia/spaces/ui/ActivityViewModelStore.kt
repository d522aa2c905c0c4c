/*
 * Returns the activity's own ViewModelStore on every call, so ViewModels kept there live as long
 * as the activity's store.
 */
package com.jaltatia.spaces.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
