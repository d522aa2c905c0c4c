package com.jaltatia.spaces.api

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Moshi adapter that reads a [UserInfo] as a [User].
 */
class UserInfoJsonAdapter {

    /**
     * Moshi first reads the JSON as a User through the User adapter, then passes it here.
     */
    @FromJson
    fun userInfoFromJson(user: User): UserInfo {
        return user as UserInfo
    }

    @ToJson
    fun userInfoToJson(writer: JsonWriter, userInfo: UserInfo) {
        TODO("Currently not needed")
    }
}
