/*
 * Sends channel subscribe and unsubscribe events for a given space.
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.Space

interface ChannelSubscriptionApi {
    fun sendSubscribeChannelEvent(space: Space)
    fun sendUnsubscribeChannelEvent(space: Space)
}
