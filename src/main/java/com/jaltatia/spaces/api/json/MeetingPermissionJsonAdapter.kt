/*
 * Moshi @FromJson hook that converts each decoded MeetingPermissionJson through
 * getAsMeetingPermission.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.FromJson

class MeetingPermissionJsonAdapter {

    @FromJson
    fun meetingPermissionFromJson(json: MeetingPermissionJson): MeetingPermission {
        return json.getAsMeetingPermission()
    }

}
