/*
 * Pairs a request id with its notifications, and the second constructor wraps a single
 * notification in a list.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotifyPayload(val requestId: String, val notifications: List<Notification>) {
    constructor(requestId: String, notification: Notification) : this(requestId, listOf(notification))
}
