/*
 * Holds an email string and a primary flag, neither with a default.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Email(
    val value: String,
    val primary: Boolean,
)
