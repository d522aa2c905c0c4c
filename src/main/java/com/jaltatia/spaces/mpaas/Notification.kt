/*
 * Envelope naming the application, service, resource and version that notification contents
 * target.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Notification(
        val application: String = "CSA",
        val contents: NotificationContent,
        val resource: String,
        val service: String,
        val version: String
)
