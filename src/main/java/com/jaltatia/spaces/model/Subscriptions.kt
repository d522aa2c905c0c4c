/*
 * Keeps one client's topic subscriptions: at most one group topic plus a list of direct topics.
 * Matches are found with LoganTopic.isEqualTo or isEqualToId, not by reference. Removing a topic
 * clears the group slot, tells the topic API listener with null, and then drops every matching
 * direct entry. Resubscribing and message removal handle the group topic first and then each
 * direct topic. Rejoining is passed to the channel API. The list and the field have no
 * synchronization.
 */
package com.jaltatia.spaces.model

import android.os.Build
import com.jaltatia.spaces.api.ChannelSubscriptionApi
import com.jaltatia.spaces.api.TopicSubscriptionApi
import com.jaltatia.spaces.util.getObjectIdentity
import com.briveza.log.UcLog
import io.zang.spaces.api.LoganMessage
import io.zang.spaces.api.LoganTopic

class Subscriptions internal constructor(
    private val api: TopicSubscriptionApi,
    private val channelApi: ChannelSubscriptionApi
) {

    private val logTag: String = getObjectIdentity(this)

    /**
     * Direct topics in insertion order. addDirectTopicSubscription does not check for duplicates,
     * so the same topic can be stored twice unless isDirectTopicSubscribed is checked first.
     */
    private val directSubscriptions: MutableList<LoganTopic> = ArrayList()

    /**
     * The single group topic, or null when there is none. setGroupSubscription replaces it without
     * firing any listener.
     */
    private var groupTopic: LoganTopic? = null

    val groupSubscription: LoganTopic?
        get() = groupTopic

    fun setGroupSubscription(topic: LoganTopic) {
        groupTopic = topic
    }

    fun isGroupSubscription(topicId: String?): Boolean {
        // With no group topic the safe call yields null, which is not true, so the result is
        // false.
        return groupTopic?.isEqualToId(topicId) == true
    }

    fun isGroupSubscription(topic: LoganTopic): Boolean {
        // The call runs on the argument, so a null group topic is passed into isEqualTo rather
        // than short-circuiting.
        return topic.isEqualTo(groupTopic)
    }

    fun getGroupSubscriptionIfTopicIdMatches(topicId: String): LoganTopic? {
        return if (groupTopic?.isEqualToId(topicId) == true) groupTopic else null
    }

    fun isDirectTopicSubscribed(topic: LoganTopic): Boolean {
        return directSubscriptions.any { it.isEqualTo(topic) }
    }

    fun addDirectTopicSubscription(topic: LoganTopic) {
        directSubscriptions.add(topic)
    }

    fun removeTopicFromSubscriptions(topic: LoganTopic) {
        // The group check has to run before groupTopic is cleared. The null sent to the listener
        // goes to the direct-topic listener or the topic-ready listener, depending on whether the
        // removed topic is direct messaging.
        if (isGroupSubscription(topic)) {
            groupTopic = null
            if (topic.directMessaging())
                api.fireDirectTopicListener(null)
            else
                api.fireTopicReadyListener(null)
        }

        // remove will return true if it found the item, but it does not matter
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // removeIf exists only from API 24 (N). Older devices remove through the iterator,
            // which avoids ConcurrentModificationException while looping.
            directSubscriptions.removeIf { it.isEqualTo(topic) }
        } else {
            val iterator = directSubscriptions.listIterator()
            while (iterator.hasNext()) {
                if (iterator.next().isEqualTo(topic)) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     *  Resubscribe to the group topic and all direct topics.
     */
    fun resubscribeTopics() {
        // The group topic is rejoined before the direct topics, which follow in list order.
        groupTopic?.let {
            resubscribeGroupTopic(it)
        }

        directSubscriptions.forEach {
            resubscribeDirectTopic(it)
        }
    }

    fun removeMessageFromSubscribedTopics(msg: LoganMessage) {
        // Ideas and tasks touch only the group topic. Chat removal also reaches every direct
        // topic.
        removeMessageFromIdeas(msg)
        removeMessageFromTasks(msg)
        removeMessageFromChat(msg)
    }

    private fun removeMessageFromChat(msg: LoganMessage) {
        groupTopic?.removeMessageFromChat(msg)
        directSubscriptions.forEach {
            it.removeMessageFromChat(msg)
        }
    }
    private fun removeMessageFromTasks(msg: LoganMessage) {
        groupTopic?.removeMessageFromTasks(msg)
    }
    private fun removeMessageFromIdeas(msg: LoganMessage) {
        groupTopic?.removeMessageFromIdeas(msg)
    }

    private fun resubscribeGroupTopic(topic: LoganTopic) {
        UcLog.i(logTag, "Resubscribing to group topic $topic")
        resubscribe(topic)
    }

    private fun resubscribeDirectTopic(topic: LoganTopic) {
        UcLog.i(logTag, "Resubscribing to direct topic $topic")
        resubscribe(topic)
    }

    /**
     * Group and direct resubscription both end here. They differ only in their log line.
     */
    private fun resubscribe(topic: LoganTopic) {
        channelApi.rejoinTopic(topic)
    }
}
