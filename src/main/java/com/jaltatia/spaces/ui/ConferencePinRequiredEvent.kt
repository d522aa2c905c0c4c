/*
 * An event raised when entering a space needs a PIN. Its toString shows the error code and the
 * space description.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.SpacesApiErrorCode

data class ConferencePinRequiredEvent(
    val operation: EnterSpaceOperation,
    val errorCode: SpacesApiErrorCode
): SpaceActivityEvent() {

    override fun toString(): String {
        return "${this.javaClass.simpleName}($errorCode in ${operation.spaceDescription})"
    }
}
