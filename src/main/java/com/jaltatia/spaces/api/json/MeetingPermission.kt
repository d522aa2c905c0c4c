/*
 * Describes the permissions one target holds in a meeting of a space, keyed by permission type.
 * Every derived flag reads only the UNMUTE entry's status, so a raised hand is a PENDING unmute.
 */
package com.jaltatia.spaces.api.json

import org.threeten.bp.Instant

data class MeetingPermission(
    val spaceId: String,
    val meetingId: String,
    val targetId: String?,
    val targetType: String?,
    val createdAt: Instant? = null,
    val permissions: Map<PermissionType, PermissionEntry>? = mapOf(),
) {
    val unmutePermissionEntry: PermissionEntry? get() = permissions?.get(PermissionType.UNMUTE)
    val unmuteStatus: PermissionStatus? get() = unmutePermissionEntry?.status

    /**
     * Each flag is false when permissions is null, lacks an UNMUTE key, or its entry has no
     * status.
     */
    val isUnmuteGranted: Boolean get() = unmuteStatus == PermissionStatus.GRANTED
    val isUnmuteWithdrawn: Boolean get() = unmuteStatus == PermissionStatus.WITHDRAWN
    val isHandRaised: Boolean get() = unmuteStatus == PermissionStatus.PENDING
    val isPendingOrGranted: Boolean get() = isHandRaised || isUnmuteGranted

    /**
     * Keeps a null map apart from an empty one; otherwise it joins "key: entry summary" pairs with
     * a comma and space.
     */
    val summary: String get() = when {
        permissions == null -> "null"
        permissions.isEmpty() -> "empty"
        else -> permissions.entries.map { "${it.key}: ${it.value.summary}" }.joinToString()
    }
}
