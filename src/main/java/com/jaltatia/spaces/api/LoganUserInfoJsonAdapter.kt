/*
 * Moshi adapter that maps a decoded LoganUserInfoJson to LoganUserInfo, picking userType via
 * getUserType; phoneNumbers keep their empty default.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.FromJson

class LoganUserInfoJsonAdapter {
    @FromJson
    fun loganUserInfoFromJson(json: LoganUserInfoJson) = LoganUserInfo(
        identity = json.identity,
        displayName = json.displayName,
        username = json.username,
        userType = json.getUserType(),
        _pictureUrl = json.pictureUrl,
        ndbid = json.ndbid)
}
