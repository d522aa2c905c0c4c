/*
 * Callbacks for changes to topic lists and single topics. Every method defaults to a no-op, so an
 * implementer overrides only the events it needs.
 */
package com.jaltatia.spaces.model;

import io.zang.spaces.api.LoganTopic;

public interface TopicListener {

    default void onGroupTopicsUpdated() {}

    default void onDirectTopicsUpdated() {}

    default void onTopicUpdated(LoganTopic topic) {}

    default void onTopicArchived(LoganTopic topic) {}

    default void onTopicDeleted(LoganTopic topic) {}

    default void onTopicRoleChanged(LoganTopic topic, String userId) {}
}
