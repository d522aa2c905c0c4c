package com.jaltatia.spaces.model.notification

/**
 * Notification that is related to specified [spaceId].
 */
interface SpaceRelatedNotification : Notification {
    /**
     * Implementations supply the space this notification belongs to.
     */
    val spaceId: String
}
