/*
 * Holds the id of a deleted or hidden space, along with a log line naming it.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent

data class SpaceDeletedEvent(val spaceId: String) : LoggableWebsocketEvent {

    override val logRepresentation: String
        get() = "Space deleted/hidden: spaceId=$spaceId"
}
