/*
 * Holds a permission's approval flag and status; reviewer, reviewer type and both timestamps are
 * optional and default to null.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class PermissionEntry(
        val approved: Boolean,
        val status: PermissionStatus,
        val reviewer: String? = null,
        val reviewerType: String? = null,
        val reviewTime: Instant? = null,
        val requestedAt: Instant? = null
)
