/*
 * Attendee is a participant record that Moshi reads and writes through a generated adapter; it
 * fills a UserInfo from JSON keys, some of them renamed. Every field except id has a default, so a
 * payload only needs "_id". Its computed properties are views derived from type and
 * callingDetails.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.api.UserTypes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class Attendee(
    @Json(name = "_id") override val id: String,
    override val username: String = "",
    @Json(name = "displayname") override val displayName: String = "",
    @Json(name = "picture_url") override val pictureUrl: String? = null,
    val type: String = UserTypes.USER.userType,
    val joinTime: Instant? = null,
    val leftTime: Instant? = null,
    val mdsrvSessionId: String? = null,
    val mdsrvSessions: Set<MdsrvSession> = emptySet(),
    val callingDetails: CallingDetails? = null
) : UserInfo {

    /**
     * This is true only when type equals the anonymous type string, so the default user type and
     * any unknown type give false.
     */
    val isAnonymous: Boolean get() = UserTypes.ANONYMOUS.userType == type
    val asUserInfo: LoganUserInfo
        get() = LoganUserInfo(
            id,
            displayName,
            username,
            type,
            pictureUrl
        )

    /**
     * Both delegating properties are null whenever callingDetails is absent, not just when the
     * inner value is null.
     */
    val address: String? get() = callingDetails?.address
    val routingHistory: List<CallRoute>? get() = callingDetails?.routingHistory

    /**
     * The default user type and absent or empty session fields are left out, so an attendee with
     * the default type, id "a1" and nothing else prints as "Attendee(a1)".
     */
    override fun toString(): String {
        val sb = StringBuffer(512)
        sb.append("Attendee(")
        if (type != UserTypes.USER.userType) sb.append(type).append(' ')
        sb.append(id)
        mdsrvSessionId?.let { sb.append(" mdsrvSessionId=").append(it) }
        if (mdsrvSessions.isNotEmpty()) sb.append(" sessions=").append(mdsrvSessions)
        callingDetails?.let { sb.append(" details=").append(it) }
        return sb.append(')').toString()
    }

    /**
     * Because id is non-null, a null argument never matches.
     */
    fun isEqualToId(otherIdentity: String?): Boolean = otherIdentity == id
}
