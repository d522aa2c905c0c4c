package com.jaltatia.spaces.call

import com.jaltatia.spaces.api.json.MeetingContent
import com.jaltatia.spaces.api.json.MeetingData

/**
 * Fetches the current state of a call's meeting from the server, by meeting (call) ID or, while
 * the call ID is not yet known, by the space's active meeting. Null when there is none.
 */
interface MeetingContentFetcher {

    suspend fun fetchByMeetingId(meetingId: String): MeetingContent?

    suspend fun fetchBySpaceId(spaceId: String): MeetingData?
}
