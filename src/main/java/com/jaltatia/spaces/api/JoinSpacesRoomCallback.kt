package com.jaltatia.spaces.api

/**
 * Single-callback interface reporting only whether the join succeeded.
 */
interface JoinSpacesRoomCallback {

    /**
     * An event triggered when the user join a spaces room.
     *
     * @param success - `true` to indicate that the join operation has been
     *                    performed with success, `false` otherwise.
     */
    fun onSpacesRoomJoin(success: Boolean)
}
