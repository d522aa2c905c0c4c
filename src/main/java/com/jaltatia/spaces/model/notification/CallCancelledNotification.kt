/*
 * Signals a cancelled call, carrying only its category and space id.
 */
package com.jaltatia.spaces.model.notification

data class CallCancelledNotification(override val category: String, override val spaceId: String) : SpaceRelatedNotification
