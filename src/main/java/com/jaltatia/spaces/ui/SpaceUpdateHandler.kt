/*
 * Callback that forwards each space update, including null, to the activity's space handling.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.Space

internal class SpaceUpdateHandler(private val activity: CreateTaskActivity) : (Space?) -> Unit {
    override fun invoke(it: Space?) {
        activity.handleSpaceUpdated(it)
    }
}
