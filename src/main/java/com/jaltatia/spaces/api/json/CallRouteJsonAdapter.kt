/*
 * Turns a decoded CallRouteJson into the domain CallRoute, folding the identity fields into a User
 * typed as UserInfo.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.User
import com.jaltatia.spaces.api.UserInfo
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

internal class CallRouteJsonAdapter {
    /**
     * User takes pictureUrl before type, the reverse of their order in the JSON, so keep these
     * positional arguments in this order.
     */
    @FromJson
    fun callRouteFromJson(json: CallRouteJson): CallRoute = CallRoute(
        User(
            json.id,
            json.username,
            json.displayName,
            json.pictureUrl,
            json.type
        ) as UserInfo,
        address =  json.address
    )

    @ToJson
    fun callRouteToJson(writer: JsonWriter, callRoute: CallRoute): Unit = TODO("Currently not needed")
}
