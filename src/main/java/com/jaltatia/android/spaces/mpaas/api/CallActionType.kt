package com.jaltatia.android.spaces.mpaas.api

/**
 * Indicates what type of change on a call.
 */
enum class CallActionType {
    END,
    HOLD,
    UNHOLD,
    ADD_VIDEO,
    REMOVE_VIDEO,
    UPDATE_VIDEO,
    /**
     * INCOMING_ variants pair with ADD_VIDEO, REMOVE_VIDEO and UPDATE_VIDEO above.
     */
    INCOMING_ADD_VIDEO,
    INCOMING_REMOVE_VIDEO,
    INCOMING_UPDATE_VIDEO,
    INITIAL_MEDIA
}
