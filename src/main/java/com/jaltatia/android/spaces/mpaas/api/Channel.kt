package com.jaltatia.android.spaces.mpaas.api

/**
 * Channel denotes an audio or video stream.
 */
interface Channel {
    /**
     * Only state and direction have setters; channelId is read-only through this interface.
     */
    var state: ChannelState
    var direction: ChannelDirection
    val channelId: String
}
