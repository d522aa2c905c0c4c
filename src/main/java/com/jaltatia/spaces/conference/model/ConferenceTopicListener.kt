package com.jaltatia.spaces.conference.model

import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceListener

/**
 * Follows the conference's space: a role change may change the user's mute rules, a deleted or
 * archived space ends the conference, and an update may change the meeting settings.
 */
internal class ConferenceTopicListener(private val conference: AbstractConference) : SpaceListener {
  /**
   * Every role change in the conference's space triggers handling.
   */
  override fun onSpaceRoleChanged(space: Space) {
    if (conference.isMatchingTopicId(space.identity)) conference.handleTopicRoleChanged()
  }

  override fun onSpaceDeleted(space: Space) {
    if (conference.isMatchingTopicId(space.identity)) conference.onEjected()
  }

  override fun onSpaceArchived(space: Space) = onSpaceDeleted(space)

  override fun onSpaceUpdated(space: Space) {
    if (conference.isMatchingTopicId(space.identity)) conference.onSpaceUpdated(space)
  }
}
