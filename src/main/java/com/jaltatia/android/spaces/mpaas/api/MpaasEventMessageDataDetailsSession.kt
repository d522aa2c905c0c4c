package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

/**
 * One session named in the details of an MPaaS event message.
 */
@JsonClass(generateAdapter = true)
data class MpaasEventMessageDataDetailsSession(val id: String)
