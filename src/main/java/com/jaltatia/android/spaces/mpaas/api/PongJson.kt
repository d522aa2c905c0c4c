package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

/**
 * POJO which represents payload of Pong from the MPaaS service.
 */
@JsonClass(generateAdapter = true)
data class PongJson(val requestId: String)
