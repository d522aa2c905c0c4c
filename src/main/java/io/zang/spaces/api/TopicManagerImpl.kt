/*
 * Keeps the personal room in one field and group and direct topics in two concurrent maps keyed by
 * iden. Lookups check the personal room first, then the group map, then the direct map. addTopic
 * and removeTopic pick the target by the personal-room match and then by directMessaging(), while
 * setDirectTopics and setGroupTopics add to a fixed map without clearing it.
 */
package io.zang.spaces.api

import java.util.concurrent.ConcurrentHashMap

/**
 * Default implementation of [TopicManager].
 */
class TopicManagerImpl(): TopicManager {

    /**
     * While this is null, a topic with a non-null iden never counts as the personal room, so
     * addTopic only replaces a personal room already assigned here.
     */
    override var myTopic: LoganTopic? = null

    /** All group topics mapped by id. */
    private val groupTopicsMap: MutableMap<String, LoganTopic> = ConcurrentHashMap()

    /** All direct topics mapped by id. */
    private val directTopicsMap: MutableMap<String, LoganTopic> = ConcurrentHashMap()


    override fun isAnyUnreadDirectTopics(): Boolean {
        return getAnyUnreadDirectTopics()
    }

    override fun isAnyUnreadGroupTopics(): Boolean {
        return getAnyUnreadGroupTopics()
    }

    override fun isAnyUnreadTopics(): Boolean {
        return getAnyUnreadTopics()
    }

    /**
     * Returns the map's live values view, which reflects later adds and removes.
     */
    override fun getGroupTopics() = groupTopicsMap.values

    override fun getDirectTopics() = directTopicsMap.values


    override fun hasTopic(topic: LoganTopic): Boolean {
        return getTopicById(topic.iden) != null
    }

    override fun getTopicById(topicId: String): LoganTopic? {
        val topic = myTopic
        // The personal room wins over a map entry with the same id.
        if (topic != null && topicId == topic.iden) {
            return myTopic
        }
        // Group entries shadow direct entries with the same id.
        return if (groupTopicsMap.containsKey(topicId)) groupTopicsMap[topicId]
        else directTopicsMap[topicId]
    }


    fun getAnyUnreadGroupTopics(): Boolean {
        for (chatTopic in groupTopicsMap.values) {
            if (chatTopic.hasUnreadMessages()) {
                return true
            }
        }
        return false
    }

    fun getAnyUnreadDirectTopics(): Boolean {
        for (chatTopic in directTopicsMap.values) {
            if (chatTopic.hasUnreadMessages()) {
                return true
            }
        }
        return false
    }

    /**
     * Short-circuits: the personal room is checked first, then group topics, then direct topics.
     */
    fun getAnyUnreadTopics(): Boolean {
        return (myTopic?.hasUnreadMessages() == true ||
                getAnyUnreadGroupTopics() ||
                getAnyUnreadDirectTopics())
    }

    override fun addTopic(topic: LoganTopic) {
        when {
            // The personal-room check runs first, so a matching id replaces myTopic even if the
            // topic is a direct one.
            isMyPersonalRoom(topic) -> myTopic = topic
            topic.directMessaging() -> addDirectTopic(topic)
            else -> addGroupTopic(topic)
        }
    }

    override fun removeTopic(topic: LoganTopic) {
        when {
            isMyPersonalRoom(topic) -> {
                throw AssertionError("Can not remove the user's personal room: $topic")
            }
            // The map is chosen by the passed topic's directMessaging(), so an entry stored in the
            // other map stays; an unknown id is a no-op.
            topic.directMessaging() -> directTopicsMap.remove(topic.iden)
            else -> groupTopicsMap.remove(topic.iden)
        }
    }

    /**
     * Each topic goes into the direct map whatever its directMessaging() says; an existing id is
     * overwritten.
     */
    override fun setDirectTopics(topics: Collection<LoganTopic>) {
        for (topic in topics) {
            addDirectTopic(topic)
        }
    }

    override fun setGroupTopics(topics: Collection<LoganTopic>) {
        for (topic in topics) {
            addGroupTopic(topic)
        }
    }

    private fun addDirectTopic(topic: LoganTopic) {
        directTopicsMap[topic.iden] = topic
    }

    private fun addGroupTopic(topic: LoganTopic) {
        groupTopicsMap[topic.iden] = topic
    }

    private fun isMyPersonalRoom(topic: LoganTopic): Boolean {
        return topic.iden == myTopic?.iden
    }

}
