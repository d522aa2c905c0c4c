/*
 * Two values: a channel either sends and receives, or only receives.
 */
package com.jaltatia.spaces.mpaas

enum class ChannelDirection {
    SEND_RECEIVE,
    RECEIVE_ONLY
}
