/*
 * Names the ways a channel's media may flow; canSend and canReceive group the directions allowing
 * each.
 */
package com.jaltatia.android.spaces.mpaas.api

enum class ChannelDirection {
    SEND_RECEIVE, RECEIVE_ONLY, SEND_ONLY, INACTIVE;

    val canSend: Boolean
        get() = this == SEND_RECEIVE || this == SEND_ONLY

    val canReceive: Boolean
        get() = this == SEND_RECEIVE || this == RECEIVE_ONLY
}
