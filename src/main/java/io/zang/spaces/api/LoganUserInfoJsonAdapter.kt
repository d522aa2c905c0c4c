/*
 * Lets Moshi build LoganUserInfo from a parsed LoganUserInfoJson; phone numbers are not mapped, so
 * they stay empty.
 */
package io.zang.spaces.api

import com.squareup.moshi.FromJson

class LoganUserInfoJsonAdapter {
    @FromJson
    fun loganUserInfoFromJson(json: LoganUserInfoJson): LoganUserInfo {
        return LoganUserInfo(
            json.identity,
            json.displayName,
            json.username,
            json.userType,
            json.pictureUrl
        )
    }
}
