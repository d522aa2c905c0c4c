package com.jaltatia.spaces.platform

import kotlinx.coroutines.flow.Flow

/*
 * A feature whose state the user may override.
 *
 * [toggleable] tells whether the user may change the setting, [enabledFlow] publishes live updates
 * of the state, while [enabled] returns the last value.
 */
interface UserOverrideableFeature {
    val enabled : Boolean
    /**
     * Collect this rather than polling enabled to see user overrides as they happen.
     */
    val enabledFlow: Flow<Boolean>

    val toggleable : Boolean
}
