package com.jaltatia.spaces.mpaas

/**
 * Two-value switch for turning a channel on or off.
 */
internal enum class ChannelState {
    ENABLE,
    DISABLE
}
