/*
 * StartingActivityEvent carrying the topic id of the group space to join.
 */
package com.jaltatia.spaces.ui.join

data class JoinGroupSpaceToStartConferenceEvent(val topicId: String) : StartingActivityEvent()
