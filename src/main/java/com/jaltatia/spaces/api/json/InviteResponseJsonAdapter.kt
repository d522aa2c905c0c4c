/*
 * Converts a parsed InviteResponseJson into an InviteResponse, drops inviteMode and requires
 * exactly one entry in the list.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException

internal class InviteResponseJsonAdapter {
    @FromJson
    fun inviteResponseFromJson(json: InviteResponseJson): InviteResponse {
        // An empty list, or a list with two or more entries, throws JsonDataException.
        if (json.data.size != 1) {
            throw JsonDataException("Expected data list to be size 1, not ${json.data.size}")
        }

        val data = json.data.first()
        return InviteResponse(data.id, data.invitees, data.topicId, data.inviteUrl)
    }
}
