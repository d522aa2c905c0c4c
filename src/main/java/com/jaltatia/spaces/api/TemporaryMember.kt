/*
 * Predicate that accepts a Member only when its isTemporary flag is true.
 */
package com.jaltatia.spaces.api

class TemporaryMember : (Member) -> Boolean {
    override fun invoke(member: Member): Boolean {
        return member.isTemporary
    }
}
