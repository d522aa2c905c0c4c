package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.Space

/**
 * Space archived.
 * @property showToast whether or not the UI should show a toast confirming
 */
data class SpaceArchived(val space: Space, val showToast: Boolean) : SpaceActivityEvent() {

    /**
     * For example, "SpaceArchived(<identity>, show toast)". The suffix is added only when
     * showToast is true.
     */
    override fun toString() = with(StringBuilder(128)) {
        append("SpaceArchived(")
        append(space.identity)
        if (showToast) {
            append(", show toast")
        }
        append(')')
    }.toString()
}
