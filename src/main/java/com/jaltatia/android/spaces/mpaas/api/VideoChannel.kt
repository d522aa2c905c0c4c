/*
 * Describes one video channel as a Channel, with mutable state, direction and mute flag. JSON
 * conversion uses a generated adapter, and omitted fields take the defaults declared here.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.jaltatia.android.spaces.mpaas.Resolution
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoChannel(
    override val channelId: String,
    override var state: ChannelState = ChannelState.ENABLE,
    override var direction: ChannelDirection = ChannelDirection.SEND_RECEIVE,
    var localVideoMute: Boolean? = false,
    val preferredReceiveResolution: String? = null,
    val preferredSendResolution: Resolution? = null
): Channel
