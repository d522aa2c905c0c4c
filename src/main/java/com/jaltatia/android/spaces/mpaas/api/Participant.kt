/*
 * Participant fields read from JSON; an absent remoteAddress becomes an empty string.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Participant(
        val participantId: String? = null,
        val remoteDisplayName: String? = null,

        val remoteAddress: String = ""
)
