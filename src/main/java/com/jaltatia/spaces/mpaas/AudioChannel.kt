/*
 * Audio media channel with an identifier, direction defaulting to SEND_RECEIVE and state to
 * ENABLE, both changeable afterwards.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudioChannel(
    override val channelId: String,
    override var direction: ChannelDirection = ChannelDirection.SEND_RECEIVE,
    override var state: ChannelState = ChannelState.ENABLE
) : AbstractChannel
