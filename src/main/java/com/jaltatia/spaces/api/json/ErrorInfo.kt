/*
 * Holds an error's detail, status and title, each defaulting to empty.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorInfo(
    val detail: String? = "",
    val status: String? = "",
    val title: String? = ""
)
