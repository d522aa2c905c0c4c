/*
 * Predicate that accepts a Member only when it is neither the current user nor a guest.
 */
package com.jaltatia.spaces.api

class MentionableMember : (Member) -> Boolean{
    override fun invoke(member: Member): Boolean {
        return !member.isMe && !member.isGuest
    }
}
