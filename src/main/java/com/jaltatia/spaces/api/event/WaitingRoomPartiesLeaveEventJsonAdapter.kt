/*
 * Moshi @FromJson hook that decodes the JSON wire form first and then converts it into the domain
 * event.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.FromJson

/**
 * [WaitingRoomPartiesLeaveEvent] JSON adapter
 */
class WaitingRoomPartiesLeaveEventJsonAdapter {

    @FromJson
    fun waitingRoomPartiesLeaveFromJson(
        json: WaitingRoomPartiesLeaveEventJson,
    ) = json.getAsWaitingRoomPartiesLeaveEvent()
}
