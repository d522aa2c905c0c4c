/*
 * Lists the five ways a waiting-room wait can end, from the space not being found to access being
 * granted.
 */
package com.jaltatia.spaces.ui

enum class WaitingRoomResult {
    WAITING_ROOM_SPACE_NOT_FOUND,

    USER_NAVIGATED_AWAY,

    USER_CHOSE_EXIT,

    ACCESS_DENIED_TO_USER,

    ACCESS_GRANTED_TO_USER
}
