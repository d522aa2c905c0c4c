/*
 * Holds, for each feature, the role names that are denied chat sending, attachment upload or
 * meeting recording, and answers deny checks that ignore letter case. toJson rebuilds a JSON
 * object with all three keys, each listing only the MEMBER and GUEST roles found to be denied, so
 * any other role names held in the sets are left out of the output.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass
import org.json.JSONArray
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class DenyFeatures @JvmOverloads constructor(
        /** a set of [PolicyRole.roleName] */
        val sendChat: Set<String>? = setOf(),
        /** a set of [PolicyRole.roleName] */
        val attachmentUpload: Set<String>? = setOf(),
        /** a set of [PolicyRole.roleName] */
        val recordMeeting: Set<String>? = setOf()
) {
    /**
     * A null set means nothing is denied; matching ignores case, so stored names that differ only
     * in letter case still match.
     */
    fun isSendChatPermissionDeniedForRole(role: String) : Boolean = sendChat?.any { it.equals(role, true) } ?: false
    fun isAttachmentUploadPermissionDeniedForRole(role: String) : Boolean = attachmentUpload?.any { it.equals(role, true) } ?: false
    fun isRecordMeetingPermissionDeniedForRole(role: String) : Boolean = recordMeeting?.any { it.equals(role, true) } ?: false

    /**
     * Output casing comes from PolicyRole.roleName, not from the stored set, and MEMBER is always
     * listed before GUEST; a null or empty set gives an empty array, never a missing key.
     */
    fun toJson(): JSONObject {
        return JSONObject()
                .put("sendChat", JSONArray().apply {
                    if (isSendChatPermissionDeniedForRole(PolicyRole.MEMBER.roleName)) {
                        put(PolicyRole.MEMBER.roleName)
                    }
                    if (isSendChatPermissionDeniedForRole(PolicyRole.GUEST.roleName)) {
                        put(PolicyRole.GUEST.roleName)
                    }
                })
                .put("attachmentUpload", JSONArray().apply {
                    if (isAttachmentUploadPermissionDeniedForRole(PolicyRole.MEMBER.roleName)) {
                        put(PolicyRole.MEMBER.roleName)
                    }
                    if (isAttachmentUploadPermissionDeniedForRole(PolicyRole.GUEST.roleName)) {
                        put(PolicyRole.GUEST.roleName)
                    }
                })
                .put("recordMeeting", JSONArray().apply {
                    if (isRecordMeetingPermissionDeniedForRole(PolicyRole.MEMBER.roleName)) {
                        put(PolicyRole.MEMBER.roleName)
                    }
                    if (isRecordMeetingPermissionDeniedForRole(PolicyRole.GUEST.roleName)) {
                        put(PolicyRole.GUEST.roleName)
                    }
                })
    }
}
