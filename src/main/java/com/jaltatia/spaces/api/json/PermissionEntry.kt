/*
 * Holds one permission's approval flag and optional review details; summary gives text such as
 * "approved - GRANTED", or just "not approved" when status is null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class PermissionEntry(
        val approved: Boolean,
        val status: PermissionStatus? = null,
        val exclude: List<ExcludedAttendee>? = emptyList(),
        val reviewer: String? = null,
        val reviewerType: String? = null,
        val reviewTime: Instant? = null,
        val requestedAt: Instant? = null
) {
    val summary: String
        get() = (if (approved) "approved" else "not approved") +
                (status?.let { " - $status" } ?: "")
}
