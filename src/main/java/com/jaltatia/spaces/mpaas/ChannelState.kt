/*
 * Two values for switching a channel on or off.
 */
package com.jaltatia.spaces.mpaas

enum class ChannelState {
    ENABLE,
    DISABLE
}
