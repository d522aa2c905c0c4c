/*
 * Predicate that accepts a Member whose userInfo identity equals the stored UserInfo's id.
 */
package com.jaltatia.spaces.api

class MemberByUserInfo(private val user: UserInfo): (Member)->Boolean {
    override fun invoke(member: Member): Boolean {
        return member.userInfo.identity == user.id
    }
}
