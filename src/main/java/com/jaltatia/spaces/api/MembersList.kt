/*
 * Holds one page of parsed members plus the next page URL, and merges pages by appending earlier
 * results into this one.
 */
package com.jaltatia.spaces.api

import io.zang.spaces.api.LoganPageable
import org.json.JSONObject

data class MembersList(
        private val items: MutableList<Member> = mutableListOf(),
        override val nextUrl: String? = null) : LoganPageable {

    val members: List<Member>
        get() = items

    /**
     * Appends prevResult's members after this page's own, then changes and returns this; an
     * argument that is not a MembersList is ignored.
     */
    override fun <T> join(prevResult: T): T {
        if (prevResult is MembersList) {
            items.addAll(prevResult.items)
        }
        return this as T
    }

    override fun <T : LoganPageable?> fromJson(json: JSONObject): T {
        return loganMembersFromJsonObject(json) as T
    }

    fun markMyMember(myId: String) {
        val member = members.firstOrNull { it.identity == myId }
        member?.isMe = true
    }
}
