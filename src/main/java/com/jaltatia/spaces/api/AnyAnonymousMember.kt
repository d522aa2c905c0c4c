/*
 * Predicate object that returns true for a Member exactly when its isAnonymous flag is set.
 */
package com.jaltatia.spaces.api

class AnyAnonymousMember : (Member) -> Boolean {
    override fun invoke(member: Member): Boolean {
        return member.isAnonymous
    }
}
