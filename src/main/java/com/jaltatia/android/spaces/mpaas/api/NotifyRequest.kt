package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

/**
 * Wrapper for [NotifyPayload], parsed with Moshi.
 *
 *
 * JSON form: {"notify": {"requestId": ..., "notifications": [...]}}
 */
@JsonClass(generateAdapter = true)
data class NotifyRequest(val notify: NotifyPayload)
