/*
 * Its @FromJson method lets Moshi build an InvitationJoin by first decoding InvitationJoinJson,
 * then copying the topic's identity and title and the attendee type.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.FromJson

internal class InvitationJoinJsonAdapter {
  @FromJson
  fun invitationJoinFromJson(json: InvitationJoinJson): InvitationJoin = with(json) {
    InvitationJoin(
        spaceId = space.identity,
        spaceTitle = space.title,
        role = attendeeInfo.type
    )
  }
}
