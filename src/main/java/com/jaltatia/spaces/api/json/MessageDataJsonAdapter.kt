/*
 * Moshi adapter that reads a MessageDataJson and returns its converted MessageData, or null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Adapts raw message data to [MessageData] by calling [MessageDataJson.asMessageData]
 */
class MessageDataJsonAdapter {

    @FromJson
    fun messageDataFromJson(json: MessageDataJson): MessageData? =
            if (json.identity == null) {
                // A message without _id yields null here, so it never reaches the identity!! in
                // the converters.
                null
            } else {
                json.asMessageData
            }

    @ToJson
    fun messageDataToJson(messageData: MessageData): Any {
        TODO("Not implemented")
    }
}
