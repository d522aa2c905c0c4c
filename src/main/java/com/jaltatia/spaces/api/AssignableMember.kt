/*
 * Predicate that accepts a Member only when its isGuest flag is false, so guests are excluded.
 */
package com.jaltatia.spaces.api

class AssignableMember : (Member) -> Boolean {
    override fun invoke(member: Member): Boolean {
        return !member.isGuest
    }
}
