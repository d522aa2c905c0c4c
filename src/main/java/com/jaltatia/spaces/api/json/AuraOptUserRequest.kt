/*
 * Request body with a user's Aura system id and email, both non-null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuraOptUserRequest(
    val userAuraSystemId: String,
    val userEmail: String
)
