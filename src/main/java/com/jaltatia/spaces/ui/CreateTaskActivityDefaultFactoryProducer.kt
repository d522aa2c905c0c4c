/*
 * Function object that returns the activity's default ViewModelProvider.Factory, reading the
 * property each time invoke runs rather than when the object is built.
 */
package com.jaltatia.spaces.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

internal class CreateTaskActivityDefaultFactoryProducer(private val activity: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke() : ViewModelProvider.Factory {
        return this.activity.defaultViewModelProviderFactory
    }
}
