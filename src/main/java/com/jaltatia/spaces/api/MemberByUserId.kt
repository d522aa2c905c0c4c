/*
 * Predicate that stores one user id and accepts Members whose isEqualToId check passes.
 */
package com.jaltatia.spaces.api

class MemberByUserId(private val userId: String):(Member)->Boolean {
    override fun invoke(member: Member): Boolean {
        return member.isEqualToId(userId)
    }
}
