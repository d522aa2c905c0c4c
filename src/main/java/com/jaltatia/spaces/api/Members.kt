/*
 * Turns a JSON page of space members into a MembersList, and also offers helpers for building
 * members and keeping media-session flag sets. Parsing runs loganMembersFromJsonObject →
 * getAsMembersList → parseMembersList → getAsMember → asUserInfo. At each step a missing or
 * malformed piece makes the whole page null rather than being skipped. The flag helpers change the
 * set they are handed, and applyMediaSessionFlags creates a new EnumSet only when given null.
 */
package com.jaltatia.spaces.api

import android.text.TextUtils
import com.jaltatia.spaces.api.json.MediaSessionData
import com.briveza.log.UcLog
import io.zang.spaces.api.LoganObject
import com.jaltatia.spaces.api.LoganUserInfo
import java.util.EnumSet
import org.json.JSONArray
import org.json.JSONObject
import org.threeten.bp.DateTimeUtils

private const val DEBUG_MEMBERS = true

fun createGuestMember(userInfo: LoganUserInfo): Member {
    return Member(userInfo, "guest")
}

fun createTemporaryMember(userInfo: LoganUserInfo, newRole: String): Member {
    return Member(userInfo, newRole, isTemporary = true)
}

/**
 * Merges this session data into a flag set. Audio and video are tri-state: null leaves the flag
 * unchanged, true adds it and false removes it. Connected, phone, screenshare and isCollabOnly can
 * only add their flags. Example: {AUDIO, PHONE} with audio=false, video=null and phone=false
 * becomes {PHONE}, because a false phone does not clear PHONE.
 */
internal fun MediaSessionData.applyMediaSessionFlags(mutableSet: MutableSet<MediaSessionFlags>?): MutableSet<MediaSessionFlags> {

    var result = mutableSet
    if (result == null) {
        result = EnumSet.noneOf(MediaSessionFlags::class.java)
    }

    if (this.audio != null) {
        this.audio?.let { audio ->
            if (audio) {
                result.add(MediaSessionFlags.AUDIO)
            } else {
                result.remove(MediaSessionFlags.AUDIO)
            }
        }
    }

    if (this.video != null) {
        this.video?.let { video ->
            if (video) {
                result.add(MediaSessionFlags.VIDEO)
            } else {
                result.remove(MediaSessionFlags.VIDEO)
            }
        }
    }

    if (this.connected) {
        result.add(MediaSessionFlags.CONNECTED)
    }

    if (this.phone) {
        result.add(MediaSessionFlags.PHONE)
    }

    if (this.screenshare) {
        result.add(MediaSessionFlags.SCREEN_SHARE)
    }

    if (this.isCollabOnly) {
        result.add(MediaSessionFlags.COLLAB_ONLY)
    }

    return result
}

internal fun MutableSet<MediaSessionFlags>.setFlag(flag: MediaSessionFlags, enabled: Boolean) {
    if (enabled) {
        this.add(flag)
    } else {
        this.remove(flag)
    }
}

/**
 * Matching goes through Member.isEqualTo rather than equals, so list membership follows that
 * method's rules.
 */
fun List<Member>.doesListContainMember(member: Member): Boolean {
    return any { it.isEqualTo(member) }
}

fun loganMembersFromJsonObject(json: JSONObject?): MembersList? {
    if (json != null) {
        return getAsMembersList(json)
    }
    return null
}

/**
 * A "data" array is required, but "nextPageUrl" is optional; when it is absent the list's nextUrl
 * is null.
 */
private fun getAsMembersList(jsonObject: JSONObject): MembersList? {
    val data = jsonObject.optJSONArray("data")
    if (data == null) {
        if (DEBUG_MEMBERS) UcLog.w("loganMembersFromJsonObject", "Failed to find field data in JSON")
        return null
    }
    val members = parseMembersList(data)
    return if (members == null) {
        null
    } else MembersList(members, LoganObject.jsonStringField(jsonObject, "nextPageUrl"))
}

/**
 * Parsing is all-or-nothing: any entry that is not a JSON object, or that getAsMember rejects,
 * makes the whole result null. An empty array still yields an empty list, not null.
 */
fun parseMembersList(collectionData: JSONArray): MutableList<Member>? {
    val membersList = ArrayList<Member>(collectionData.length())
    var index = 0
    val imax = collectionData.length()
    while (index < imax) {
        val memberJson = collectionData.optJSONObject(index)
        if (memberJson == null) {
            if (DEBUG_MEMBERS) UcLog.w("parseMembersList", "Failed to get item (json #$index)")
            return null
        }
        val member = getAsMember(memberJson)
        if (member == null) {
            if (DEBUG_MEMBERS) UcLog.w("parseMembersList", "Failed to parse member (item #$index)")
            return null
        }
        membersList.add(member)

        index++
    }
    return membersList
}

/**
 * A member needs memberType, joinTime and role, and lacking any one of them it is rejected.
 * joinTime is converted to an Instant through threetenbp's DateTimeUtils.
 */
private fun getAsMember(json: JSONObject): Member? {
    val memberType = LoganObject.jsonStringField(json, "memberType") ?: return null
    val userInfo = asUserInfo(json, memberType)
    val joinTime = LoganObject.jsonDateField(json, "joinTime")
    if (joinTime == null) {
        return null
    }
    val role = LoganObject.jsonStringField(json, "role")
    if (role == null) {
        return null
    }
    return Member(userInfo, role, DateTimeUtils.toInstant(joinTime), false)
}

/**
 * Identity comes from "member" and falls back to "_id" when "member" is missing or empty, since
 * TextUtils.isEmpty treats null and "" alike.
 */
private fun asUserInfo(json: JSONObject, memberType: String): LoganUserInfo {
    val identity = LoganObject.jsonStringField(json, "member")
    if (TextUtils.isEmpty(identity)) {
        return createLoganUserInfoFromJsonDict(json, LoganObject.jsonStringField(json, "_id"), memberType)
    }
    return createLoganUserInfoFromJsonDict(json, identity, memberType)
}
