/*
 * Callbacks for space changes; each method has an empty default body, so implementers override
 * only the events they need.
 */
package com.jaltatia.spaces.api

interface SpaceListener {
    fun onGroupSpacesUpdated() {}
    fun onDirectSpacesUpdated() {}
    fun onSpaceUpdated(space: Space) {}
    fun onSpaceArchived(space: Space) {}
    fun onSpaceDeleted(space: Space) {}
    fun onSpaceRoleChanged(space: Space) {}
}
