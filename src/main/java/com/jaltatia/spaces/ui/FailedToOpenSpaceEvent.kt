/*
 * Event reporting that a space failed to open, with its API error code.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.SpacesApiErrorCode

data class FailedToOpenSpaceEvent(val errorCode: SpacesApiErrorCode) : SpaceActivityEvent() {
    override fun toString(): String = "FailedToOpenSpaceEvent($errorCode)"
}
