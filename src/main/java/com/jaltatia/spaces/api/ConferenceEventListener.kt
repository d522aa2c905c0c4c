/*
 * A deprecated callback for member media-track status, with a space-id match check.
 */
package com.jaltatia.spaces.api

@Deprecated("Migrate to ConferenceEventReceiver instead")
interface ConferenceEventListener {

    fun onMediaTrackStatusUpdate(member: Member)

    fun isMatchingSpaceId(spaceId: String): Boolean

}
