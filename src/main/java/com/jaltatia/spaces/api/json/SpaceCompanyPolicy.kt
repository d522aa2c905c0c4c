/*
 * Holds a company policy's deny-feature settings and answers, per role, whether content creation,
 * attachments or meeting recording are denied, treating a null denyFeatures as nothing denied.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpaceCompanyPolicy(
    val denyFeatures: CompanyPolicyDenyFeatures? = CompanyPolicyDenyFeatures(),
) {
    fun isContentCreationRoleDenied(role: String): Boolean = denyFeatures?.isContentCreationRoleDenied(role) ?: false

    fun isAttachmentRoleDenied(role: String): Boolean = denyFeatures?.isAttachmentRoleDenied(role) ?: false

    fun isRecordMeetingRoleDenied(role: String): Boolean = denyFeatures?.isRecordMeetingRoleDenied(role) ?: false

}
