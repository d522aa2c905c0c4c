/*
 * Declares registration, removal and broadcast of participant listeners, keyed by space id and
 * sender info.
 */
package io.zang.spaces.api

import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.ParticipantListener

interface ParticipantNotifier {

    fun addParticipantListener(listener: ParticipantListener)
    fun removeParticipantListener(listener: ParticipantListener)
    fun notifyParticipantListeners(spaceId: String, senderInfo: LoganUserInfo)
}
