/*
 * Event reporting a deleted space and whether a toast should be shown, with a compact string form.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.Space

data class SpaceDeleted(val space: Space, val showToast: Boolean) : SpaceActivityEvent() {
    override fun toString(): String = buildString(128) {
        append("SpaceDeleted(")
        append(space.identity)
        // The toast note appears only when the flag is set.
        if (showToast) {
            append(", show toast")
        }
        append(')')
    }
}
