/*
 * Function object that returns the activity's default view model factory each time it is invoked.
 */
package com.jaltatia.spaces.ui.group

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke() = activity.defaultViewModelProviderFactory

}
