/*
 * Declares calls to fire direct-topic and topic-ready listeners, mark a topic ready and fetch
 * topic updates.
 */
package com.jaltatia.spaces.api

import io.zang.spaces.api.LoganTopic

internal interface TopicSubscriptionApi {
    fun fireDirectTopicListener(topic: LoganTopic?)
    fun fireTopicReadyListener(topic: LoganTopic?)
    fun notifyTopicIsReady(topic: LoganTopic)
    fun getTopicUpdates(topic: LoganTopic)
}
