/*
 * Holds one attendee's call state decoded from JSON; omitted keys take the defaults below, while
 * an explicit null for isCaller stays null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class CallingDetails(
    val createdAt: Instant,
    val isCaller: Boolean? = false,
    val callStatus: AttendeeCallStatus? = null,
    val address: String? = null,
    val routingHistory: List<CallRoute> = emptyList()
)
