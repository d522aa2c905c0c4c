/*
 * Describes the permissions one target holds in a meeting within a space, keyed by PermissionType,
 * and derives unmute state from the UNMUTE entry's status.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class MeetingPermission(
    val spaceId: String,
    val meetingId: String,
    val targetId: String,
    val targetType: String,
    val createdAt: Instant? = null,
    val permissions: Map<PermissionType, PermissionEntry>? = emptyMap()
) {
    fun getUnmutePermissionEntry(): PermissionEntry? = permissions?.get(PermissionType.UNMUTE)

    fun getUnmuteStatus(): PermissionStatus? = getUnmutePermissionEntry()?.status

    fun isUnmuteGranted() = getUnmuteStatus() == PermissionStatus.GRANTED

    fun isHandRaised() = getUnmuteStatus() == PermissionStatus.PENDING

    /**
     * True only for PENDING or GRANTED; a null map, a missing UNMUTE entry or a null status all
     * give false.
     */
    fun isPendingOrGranted() = getUnmuteStatus() == PermissionStatus.PENDING ||
            getUnmuteStatus() == PermissionStatus.GRANTED
}
