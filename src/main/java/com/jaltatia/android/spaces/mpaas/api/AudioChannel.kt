package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

/**
 * This represents an Audio channel object.  The default direction is Bi-directional.
 */
@JsonClass(generateAdapter = true)
data class AudioChannel(
    /**
     * The channel's `id`.
     */
    override val channelId: String,
    /**
     * The channel's `state`.  Default is [ChannelState.ENABLE].
     */
    override var state: ChannelState = ChannelState.ENABLE,
    /**
     * The audio channel's `direction`.  Default is [ChannelDirection.SEND_RECEIVE].
     */
    override var direction: ChannelDirection = ChannelDirection.SEND_RECEIVE
) : Channel
