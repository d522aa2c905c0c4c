/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, for use as a
 * factory producer.
 */
package com.jaltatia.spaces.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SecondActivityViewModelFactory(private val activity: ComponentActivity): () -> ViewModelProvider.Factory{
    override fun invoke() : ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
