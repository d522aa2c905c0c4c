/*
 * Two password flags; each is false when its JSON key is absent.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasswordRequired(
        val allGuests: Boolean = false,
        val phoneGuest: Boolean = false
)
