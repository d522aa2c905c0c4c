/*
 * Holds one meeting's permission record as read from JSON and turns its string-keyed permission
 * map into an enum-keyed one. Each raw key goes through parsePermissionTypeString; a key it
 * rejects is logged, reported as a non-fatal error and dropped, so one bad key doesn't fail the
 * whole map.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.android.spaces.utilities.crashlyticsRecordNonFatalException
import com.squareup.moshi.JsonClass
import java.util.EnumMap
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class MeetingPermissionJson(
    val spaceId: String,
    val meetingId: String,
    val targetId: String?,
    val targetType: String?,
    val createdAt: Instant? = null,
    val permissions: Map<String, PermissionEntry>? = emptyMap(),
) {

    internal fun getConvertedPermissionsMap(): Map<PermissionType, PermissionEntry> {
        // A null map and an empty map both give an empty result.
        return if (permissions.isNullOrEmpty()) {
            emptyMap()
        } else {
            // EnumMap iterates in PermissionType declaration order, not in JSON key order.
            EnumMap<PermissionType, PermissionEntry>(PermissionType::class.java).also { outputMap ->
                permissions.forEach { (permission, permissionJsonEntry) ->
                    try {
                        val permissionType = parsePermissionTypeString(permission)
                        outputMap[permissionType] = permissionJsonEntry
                    } catch (e: IllegalArgumentException) {
                        val logger: Logger = LoggerFactory.getLogger("MeetingPermission")
                        logger.warn("Unexpected PermissionType {}", permission)
                        crashlyticsRecordNonFatalException(e)
                    }
                }
            }
        }
    }
}
