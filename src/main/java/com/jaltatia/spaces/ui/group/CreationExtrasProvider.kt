package com.jaltatia.spaces.ui.group

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The producer is called again on every invoke, and no extras are cached.
 */
internal class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    // Falls back to the activity's default extras when no producer is given or it yields none
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras

}
