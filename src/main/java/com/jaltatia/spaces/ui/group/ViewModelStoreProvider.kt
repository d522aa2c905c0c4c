/*
 * Function object that returns the activity's own view model store on each call.
 */
package com.jaltatia.spaces.ui.group

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke() = activity.viewModelStore

}
