/*
 * Response body holding a new call's id and link.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateCallResult(val callId: String, val href: String)
