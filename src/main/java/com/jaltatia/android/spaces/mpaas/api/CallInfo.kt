package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

/**
 * [JsonClass] data class [CallInfo] represents the [callId].
 */
@JsonClass(generateAdapter = true)
data class CallInfo(val callId: String)
