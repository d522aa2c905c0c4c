/*
 * Holds three optional strings, property, name and content, read from JSON.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class MetadataProperty(
    val property: String?,
    val name: String?,
    val content: String?
)
