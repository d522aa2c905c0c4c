/*
 * Describes one space as decoded from JSON, with Moshi names mapping "_id", "type" and "logos"
 * onto Kotlin properties. Most properties carry defaults, so they may be absent from the payload.
 * isPublic turns the optional restrict set into a yes/no visibility answer.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.RestrictType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class SpaceData(
    @Json(name = "_id")
    val identity: String,
    val settings: SpaceSettingsData,
    @Json(name = "type")
    val rawType: String? = null,
    val status: Int = 0,
    val role: String? = null,
    val cid: String? = null,
    val companyId: String? = null,
    val restrict: Set<RestrictType>? = null,
    val members: List<MemberData> = emptyList(),
    val title: String? = null,
    val created: Instant? = null,
    val lastMessage: MessageData? = null,
    val modified: Instant? = null,
    val isPinned: Boolean? = null,
    val notification: Boolean? = null,
    val lastAccess: Instant? = null,
    val messagesLastReadTime: Instant?,
    val lastUpdateTime: Instant?,
    val lastMessageId: String?,
    val unreadMessagesCount: Int = 0,
    val unreadMentionsCount: Int = 0,
    val sortValue: String? = null,
    val maxParticipantsLimit: Int? = null,
    val companyPolicy: SpaceCompanyPolicy? = null,
    @Json(name = "logos")
    val companyLogos: CompanyLogos? = null,
) {
    /**
     * True only when restrict is present and lacks DENY_GUEST_ACCESS_HISTORY_MSG. A null restrict
     * gives false, an empty set gives true, and a set holding that flag gives false.
     */
    fun isPublic(): Boolean {
        val restrictSet = this.restrict
        return restrictSet != null && !restrictSet.contains(RestrictType.DENY_GUEST_ACCESS_HISTORY_MSG)
    }
}
