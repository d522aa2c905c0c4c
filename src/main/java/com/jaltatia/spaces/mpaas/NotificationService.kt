package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

/**
 * Either key may be missing from the JSON, and each then becomes an empty UrlEntry().
 */
@JsonClass(generateAdapter = true)
data class NotificationService(val sse: UrlEntry = UrlEntry(), val websocket: UrlEntry = UrlEntry())
