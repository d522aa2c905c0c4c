/*
 * Declares listener registration for topic events, with one notify method per event kind:
 * deletion, update or archiving of a single topic, refresh of the direct or group topic lists, and
 * a change of the current user's role identified by attendee id.
 */
package com.jaltatia.spaces.api

import com.jaltatia.spaces.model.TopicListener
import io.zang.spaces.api.LoganTopic

internal interface TopicChangesNotifier {
    fun addTopicListener(listener: TopicListener)

    fun removeTopicListener(listener: TopicListener)

    fun notifyTopicListenersTopicDeleted(topic: LoganTopic)
    fun notifyTopicListenersTopicUpdated(topic: LoganTopic)
    fun notifyTopicListenersTopicArchived(topic: LoganTopic)

    fun notifyTopicListenersDirectTopicsUpdated()
    fun notifyTopicListenersGroupTopicsUpdated()

    /**
     * Notifies  listeners, that current user role has changed in the [topic].
     */
    fun notifyTopicListenersCurrentUserRoleChanged(topic: LoganTopic, attendeeId: String)
}
