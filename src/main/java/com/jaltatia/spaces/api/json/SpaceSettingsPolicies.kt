/*
 * Wraps a DenyFeatures value, which defaults to an empty DenyFeatures(), and forwards each
 * per-role permission check to it.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass
import org.json.JSONObject

/**
 * Policies to be applied to space.
 */
@JsonClass(generateAdapter = true)
data class SpaceSettingsPolicies (
    val denyFeatures: DenyFeatures = DenyFeatures()
) {
    fun isSendChatPermissionDeniedForRole(role: String) = denyFeatures.isSendChatPermissionDeniedForRole(role)

    fun isAttachmentUploadPermissionDeniedForRole(role: String) =
        denyFeatures.isAttachmentUploadPermissionDeniedForRole(role)

    fun isRecordMeetingPermissionDeniedForRole(role: String) =
        denyFeatures.isRecordMeetingPermissionDeniedForRole(role)

    /**
     * Builds an org.json object whose only key, denyFeatures, holds the JSON form that
     * DenyFeatures produces.
     */
    fun toJson() = JSONObject().apply {
        put("denyFeatures", denyFeatures.toJson())
    }
}
