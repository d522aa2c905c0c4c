/*
 * Declares two operations on a LoganTopic: sending a subscribe event and rejoining.
 */
package com.jaltatia.spaces.api

import io.zang.spaces.api.LoganTopic

internal interface ChannelSubscriptionApi {
    fun sendSubscribeTopicEvent(topic: LoganTopic)
    fun rejoinTopic(topic: LoganTopic)
}
