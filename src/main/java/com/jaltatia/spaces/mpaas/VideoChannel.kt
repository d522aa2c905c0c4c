/*
 * Holds one channel's video settings for Moshi JSON; by default the channel is send-receive,
 * enabled, unmuted, 30 frames, with a resolution picked by Build.PRODUCT.
 */
package com.jaltatia.spaces.mpaas

import android.os.Build
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoChannel (
    override val channelId:String,
    override var direction: ChannelDirection = ChannelDirection.SEND_RECEIVE,
    var localVideoMute: Boolean = false,
    override var state: ChannelState = ChannelState.ENABLE,
    var preferredReceiveResolution: String = if(Build.PRODUCT == "K175") "768x1024" else "1280x720",
    var maxFrames: Int = 30
) :AbstractChannel
