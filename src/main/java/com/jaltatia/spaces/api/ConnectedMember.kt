/*
 * Predicate that accepts a Member only while its isMediaSessionConnected flag is true.
 */
package com.jaltatia.spaces.api

class ConnectedMember : (Member) -> Boolean {
    override fun invoke(member: Member): Boolean {
        return member.isMediaSessionConnected
    }
}
