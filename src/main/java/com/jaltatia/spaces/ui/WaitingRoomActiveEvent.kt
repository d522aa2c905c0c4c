package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.model.LoginType

/**
 * Event generated when the waiting room of a space becomes active.
 *
 * @param spaceId The space's ID.
 * @param auxiliary True if the user is connected as auxiliary, otherwise false.
 */
data class WaitingRoomActiveEvent(val spaceId: String, val auxiliary: Boolean) : SpaceActivityEvent() {
    /**
     * Any login type other than AUXILIARY sets auxiliary to false.
     */
    constructor(space: Space) : this(space.identity, space.loginType == LoginType.AUXILIARY)

    /**
     * Replaces the generated form: "WaitingRoomActiveEvent(auxiliary space s1)", without
     * "auxiliary " when false.
     */
    override fun toString(): String = StringBuilder(128).apply {
        append("WaitingRoomActiveEvent(")
        if (auxiliary) append("auxiliary ")
        append("space ").append(spaceId).append(')')
    }.toString()
}
