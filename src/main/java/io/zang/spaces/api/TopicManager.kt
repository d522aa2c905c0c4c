package io.zang.spaces.api

/**
 * User's manager for topics/rooms
 */
interface TopicManager {

    /**
     * The user's personal room, if known
     */
    var myTopic: LoganTopic?

    /**
     * Returns all known Group Topics
     */
    fun getGroupTopics(): Collection<LoganTopic>

    /**
     * Returns all known Direct Topics
     */
    fun getDirectTopics(): Collection<LoganTopic>

    /**
     * Checks existence of topic by id
     */
    fun hasTopic(topic: LoganTopic): Boolean

    /**
     * Returns topic by id
     */
    fun getTopicById(topicId: String): LoganTopic?

    /**
     * Checks exists unread topics
     */
    fun isAnyUnreadTopics(): Boolean

    /**
     * Checks exists unread direct topics
     */
    fun isAnyUnreadDirectTopics(): Boolean

    /**
     * Checks exists unread group topics
     */
    fun isAnyUnreadGroupTopics(): Boolean

    /**
     * Adds topic to this manager. Sets the personal room, a direct or a group topic
     */
    fun addTopic(topic: LoganTopic)

    /**
     * Removes topic from this manager.
     *
     * @throws AssertionError if given topic is user's personal room
     */
    fun removeTopic(topic: LoganTopic)

    /**
     * Setup new direct topics to manager.
     */
    fun setDirectTopics(topics: Collection<LoganTopic>)

    /**
     * Setup new group topics to manager.
     */
    fun setGroupTopics(topics: Collection<LoganTopic>)
}
