/*
 * Tells whether a notification concerns a call offer or cancellation.
 */
package com.jaltatia.spaces.model.notification

internal fun Notification.isCallRelated(): Boolean = (this is CallOfferNotification || this is CallCancelledNotification)
