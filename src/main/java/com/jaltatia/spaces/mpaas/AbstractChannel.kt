/*
 * Shared contract for media channels: identifier fixed, direction and state mutable.
 */
package com.jaltatia.spaces.mpaas

interface AbstractChannel {

    val channelId: String

    var direction: ChannelDirection

    var state: ChannelState
}
