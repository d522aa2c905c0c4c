/*
 * Holds the role names a company policy denies for content creation, attachments and meeting
 * recording, and checks a role against each set without regard to case.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyPolicyDenyFeatures @JvmOverloads constructor(
    val contentCreation: Set<String>? = emptySet(),
    val attachment: Set<String>? = emptySet(),
    val recordMeeting: Set<String>? = emptySet()
) {
    fun isContentCreationRoleDenied(role: String): Boolean {
        // A null set denies no role, just as an empty one does.
        return contentCreation?.any { it.equals(role, ignoreCase = true) } ?: false
    }

    fun isAttachmentRoleDenied(role: String): Boolean {
        return attachment?.any { it.equals(role, ignoreCase = true) } ?: false
    }

    fun isRecordMeetingRoleDenied(role: String): Boolean {
        return recordMeeting?.any { it.equals(role, ignoreCase = true) } ?: false
    }
}
