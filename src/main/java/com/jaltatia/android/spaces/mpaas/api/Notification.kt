/*
 * Holds the notification wrapped inside notify frames. @JsonClass requests a generated Moshi
 * adapter, and application defaults to "CSA".
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Notification(
    val application: String = "CSA",
    val contents: NotificationContent,
    val resource: String,
    val service: String,
    val version: String
)
