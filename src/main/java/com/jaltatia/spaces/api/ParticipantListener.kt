/*
 * A callback saying that the sender in senderInfo is typing in the space spaceId.
 */
package com.jaltatia.spaces.api

interface ParticipantListener {
  fun onParticipantTyping(spaceId: String, senderInfo: LoganUserInfo)
}
