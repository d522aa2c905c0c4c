/*
 * A request id with its notifications; the secondary constructor wraps one notification in a
 * single-element list.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotifyPayload(val requestId: String, val notifications: List<Notification>) {
    constructor(requestId: String, notification: Notification) : this(requestId, listOf(notification))
}
