package com.jaltatia.spaces.conference.model

import com.jaltatia.spaces.model.TopicListener
import io.zang.spaces.api.LoganTopic

internal class ConferenceTopicListener(private val conference: AbstractConference) : TopicListener {
  /**
   * The topic and attendee id are ignored; every role change triggers handling.
   */
  override fun onTopicRoleChanged(topic: LoganTopic, attendeeId: String) {
    conference.handleTopicRoleChanged()
  }
}
