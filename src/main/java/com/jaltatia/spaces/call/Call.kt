package com.jaltatia.spaces.call

import com.jaltatia.spaces.api.CallType

/**
 * Represents a call in progress
 *
 * This interface gives everyone else a tightly scoped view of a call
 */
interface Call {
    val spaceId: String
    val callId: String
    /** Null for a conference that was started without Spaces calling. */
    val callType: CallType?
    val ended: Boolean
    fun addListener(listener: SpacesCallListener)
    fun removeListener(listener: SpacesCallListener)
    fun hangUp() // Ends the call
}
