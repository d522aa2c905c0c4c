/*
 * Predicate that stores one media session id and accepts each Member for which hasMediaSessionId
 * returns true.
 */
package com.jaltatia.spaces.api

class MemberByMediaSessionId(private val mediaSessionId: String):(Member)->Boolean {
    override fun invoke(member: Member): Boolean {
        return member.hasMediaSessionId(mediaSessionId)
    }
}
