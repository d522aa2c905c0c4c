/*
 * Flattens InvitationJoinJson into InvitationJoin: the topic's identity and title become topicId
 * and topicTitle, and the attendee type becomes role.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.FromJson

class InvitationJoinJsonAdapter {

    @FromJson
    fun invitationJoinFromJson(json: InvitationJoinJson): InvitationJoin = InvitationJoin(
            json.topic.identity,
            json.topic.title,
            json.attendeeInfo.type
    )
}
