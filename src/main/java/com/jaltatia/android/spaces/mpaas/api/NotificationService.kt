/*
 * Holds the sse and websocket URL entries, each defaulting when absent from JSON.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationService (val sse: UrlEntry = UrlEntry(), val websocket: UrlEntry = UrlEntry())
