/*
 * Three non-null strings, with a Moshi adapter requested through JsonClass.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssignUserToAuraSystemRequest(
    val newAuraSystemId: String,

    val userEmail: String,

    val previousAuraSystemId: String
)
