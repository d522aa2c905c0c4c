/*
 * The error carried by a failed entry: a numeric code plus a description, both required.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResultError(
        val errorCode: Int,
        val description: String
)
