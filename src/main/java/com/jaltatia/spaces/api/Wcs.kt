/*
 * Holds an optional identity string, which is null when not supplied.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Wcs(
    var identity: String? = null
)
