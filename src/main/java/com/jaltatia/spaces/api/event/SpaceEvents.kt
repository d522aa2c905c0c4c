/*
 * Turns websocket JSON objects into space events. New and updated events are parsed by Moshi from
 * the object's text, while the deleted event reads only "topicId".
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.android.spaces.utilities.capturingTextOnExceptions
import com.jaltatia.spaces.util.moshi

import org.json.JSONObject

val JSONObject.asNewSpaceEvent: NewSpaceEvent
    get() = capturingTextOnExceptions {
        // The JSONObject is turned back into text because the Moshi adapter parses from a string.
        moshi.adapter(NewSpaceEvent::class.java).fromJson(toString())!!
    }

val JSONObject.asSpaceUpdatedEvent: SpaceUpdatedEvent
    get() = capturingTextOnExceptions {
        moshi.adapter(SpaceUpdatedEvent::class.java).fromJson(toString())!!
    }

val JSONObject.asSpaceDeletedEvent: SpaceDeletedEvent
    get() = capturingTextOnExceptions {
        // The payload's "topicId" serves as the space id; getString throws when it is missing.
        SpaceDeletedEvent(spaceId = getString("topicId"))
    }
