/*
 * Wraps one Notification under a single notification key, forming the outer JSON envelope.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationMessage(val notification: Notification)
