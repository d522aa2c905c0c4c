/*
 * Turns event payloads, held as org.json objects, into typed meeting, permission, mute, video,
 * recording and attendee event objects. Each parser runs inside capturingTextOnExceptions and
 * reads required keys with getString or getJSONObject, which throw JSONException when a key is
 * absent. Meeting started, updated and ended events share getMeetingId and getMeetingContent, and
 * recording started and ended events share getRecordingMessageId and getRecordingContent. The
 * attendee parsers instead bind the whole object through parseWithMoshi into AttendeeChangeJson.
 * The parsers keep no shared state, so they can be called in any order.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.android.spaces.utilities.capturingTextOnExceptions
import com.jaltatia.android.spaces.utilities.jsonBooleanField
import com.jaltatia.android.spaces.utilities.jsonInstantField
import com.jaltatia.android.spaces.utilities.stringField
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.asLoganUserInfo
import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.api.json.Attendee
import com.jaltatia.spaces.api.json.BackgroundTheme
import com.jaltatia.spaces.api.json.MeetingContent
import com.jaltatia.spaces.api.json.RecordingContent
import com.jaltatia.spaces.api.json.VideoLayout
import com.jaltatia.spaces.api.json.asExclude
import com.jaltatia.spaces.api.json.getAsMeetingPermission
import com.jaltatia.spaces.api.json.parseMeetingContent
import com.jaltatia.spaces.api.json.parseRecordingContent
import com.jaltatia.spaces.util.parseWithMoshi

import org.json.JSONException
import org.json.JSONObject

/**
 * A required "sender" object and a required "content" object are both read here. For
 * {"topicId":"t","_id":"m9",...} the meetingId becomes "m9". When both "meetingId" and "_id" are
 * present, "meetingId" wins.
 */
fun JSONObject.parseMeetingStartedEvent(): MeetingStartedEvent = capturingTextOnExceptions {
    val spaceId = getString("topicId")
    val meetingId = getMeetingId()
    val sender: LoganUserInfo = getJSONObject("sender").asLoganUserInfo
    val meetingPayload = getMeetingContent()
    val created = jsonInstantField("created")
    val modified = jsonInstantField("modified")

    MeetingStartedEvent(
        topicId = spaceId,
        meetingId = meetingId,
        sender = sender,
        content = meetingPayload,
        created = created,
        modified = modified
    )
}

/**
 * The field set is the same as in the started and ended parsers, and only the result type differs.
 * Adding or renaming a field means changing all three parsers.
 */
fun JSONObject.parseMeetingUpdatedEvent(): MeetingUpdatedEvent = capturingTextOnExceptions {
    val spaceId = getString("topicId")
    val meetingId = getMeetingId()
    val sender: LoganUserInfo = getJSONObject("sender").asLoganUserInfo
    val meetingPayload = getMeetingContent()
    val created = jsonInstantField("created")
    val modified = jsonInstantField("modified")

    MeetingUpdatedEvent(
        topicId = spaceId,
        meetingId = meetingId,
        sender = sender,
        content = meetingPayload,
        created = created,
        modified = modified
    )
}

/**
 * The content is parsed with the same getMeetingContent helper as the started and updated events.
 */
fun JSONObject.parseMeetingEndedEvent(): MeetingEndedEvent = capturingTextOnExceptions {
    val spaceId = getString("topicId")
    val meetingId = getMeetingId()
    val sender: LoganUserInfo = getJSONObject("sender").asLoganUserInfo
    val meetingPayload = getMeetingContent()
    val created = jsonInstantField("created")
    val modified = jsonInstantField("modified")

    MeetingEndedEvent(
        topicId = spaceId,
        meetingId = meetingId,
        sender = sender,
        content = meetingPayload,
        created = created,
        modified = modified
    )
}

/**
 * The options sit two levels deep, under content.options, and both levels are required. The
 * topicId is read from the outer object. Because optString is used, a missing layout or
 * backgroundTheme does not throw at this step.
 */
fun JSONObject.parseMeetingOptionsEvent(): MeetingOptionsEvent = capturingTextOnExceptions {
    val content = getJSONObject("content")
    val options = content.getJSONObject("options")
    MeetingOptionsEvent(
        topicId = getString("topicId"),
        disableEntryExitTones = options.jsonBooleanField("disableEntryExitTones"),
        layout = VideoLayout.fromString(options.optString("layout")),
        backgroundTheme = BackgroundTheme.fromString(options.optString("backgroundTheme"))
    )
}

/**
 * The meetingId is read with getString, so there is no "_id" fallback as in getMeetingId, and a
 * missing "meetingId" throws. The permission comes from the "content" object through
 * getAsMeetingPermission.
 */
fun JSONObject.parseMeetingPermissionRequestedEvent(): MeetingPermissionRequestedEvent = capturingTextOnExceptions {
    MeetingPermissionRequestedEvent(
        topicId = getString("topicId"),
        meetingId = getString("meetingId"),
        permission = getJSONObject("content").getAsMeetingPermission()
    )
}

fun JSONObject.parseMeetingPermissionUpdatedEvent(): MeetingPermissionUpdatedEvent = capturingTextOnExceptions {
    MeetingPermissionUpdatedEvent(
        topicId = getString("topicId"),
        meetingId = getString("meetingId"),
        permission = getJSONObject("content").getAsMeetingPermission()
    )
}

/**
 * No meetingId is read. Only the topic and the exclude value taken from "content" are kept.
 */
fun JSONObject.parseAllPartiesMutedEvent(): AllPartiesMutedEvent = capturingTextOnExceptions {
    AllPartiesMutedEvent(
        topicId = getString("topicId"),
        exclude = getJSONObject("content").asExclude
    )
}

/**
 * The reads match the single-party permission parsers, including the required "meetingId".
 */
fun JSONObject.parseAllPartiesMeetingPermissionUpdatedEvent(): AllPartiesMeetingPermissionUpdatedEvent = capturingTextOnExceptions {
    AllPartiesMeetingPermissionUpdatedEvent(
        topicId = getString("topicId"),
        meetingId = getString("meetingId"),
        permission = getJSONObject("content").getAsMeetingPermission()
    )
}

/**
 * The value read from "topicId" is stored as spaceId. The sender goes through asLoganUserInfo and
 * is then cast, so a result that is not a UserInfo raises ClassCastException.
 */
fun JSONObject.getAsVideoEndEvent(): VideoEndEvent = capturingTextOnExceptions {
    val spaceId = getString("topicId")
    val sender: UserInfo = getJSONObject("sender").asLoganUserInfo as UserInfo

    VideoEndEvent(
        spaceId = spaceId,
        sender = sender
    )
}

/**
 * The messageId may come from "_id" through getRecordingMessageId, and the recording payload is
 * read from "content".
 */
fun JSONObject.parseRecordingStartedEvent(): RecordingStartedEvent = capturingTextOnExceptions {
    val spaceId = getString("topicId")
    val recordingMessageId = getRecordingMessageId()
    val recordingPayload = getRecordingContent()

    RecordingStartedEvent(
        topicId = spaceId,
        messageId = recordingMessageId,
        recording = recordingPayload
    )
}

fun JSONObject.parseRecordingEndedEvent(): RecordingEndedEvent = capturingTextOnExceptions {
    val spaceId = getString("topicId")
    val recordingMessageId = getRecordingMessageId()
    val recordingPayload = getRecordingContent()

    RecordingEndedEvent(
        topicId = spaceId,
        messageId = recordingMessageId,
        recording = recordingPayload
    )
}

/**
 * No "content" is read, so a ready event without that object still parses.
 */
fun JSONObject.parseRecordingReadyEvent(): RecordingReadyEvent = capturingTextOnExceptions {
    val spaceId = getString("topicId")
    val recordingMessageId = getRecordingMessageId()

    RecordingReadyEvent(
        topicId = spaceId,
        messageId = recordingMessageId
    )
}

/**
 * The spaceId and attendee come from AttendeeChangeJson's own mapping, not from org.json getters.
 */
fun JSONObject.getAsAttendeeAddedEvent(): AttendeeAddedEvent = capturingTextOnExceptions {
    val attendeeChangeJson: AttendeeChangeJson = parseWithMoshi(AttendeeChangeJson::class.java)

    AttendeeAddedEvent(
        spaceId = attendeeChangeJson.spaceId,
        attendee = attendeeChangeJson.getAttendee()
    )
}

fun JSONObject.getAsAttendeeLeftEvent(): AttendeeLeftEvent = capturingTextOnExceptions {
    val attendeeChangeJson: AttendeeChangeJson = parseWithMoshi(AttendeeChangeJson::class.java)

    AttendeeLeftEvent(
        spaceId = attendeeChangeJson.spaceId,
        attendee = attendeeChangeJson.getAttendee()
    )
}

/**
 * The added and left parsers share this lookup of the attendee nested under the content object.
 */
private fun AttendeeChangeJson.getAttendee(): Attendee = content.attendee

// Falls back to the object's own "_id" when no "meetingId" is present
@Throws(JSONException::class)
fun JSONObject.getMeetingId(): String =
        stringField("meetingId")
        ?: stringField("_id")
        ?: throw JSONException("Unable to find meeting ID")

// Falls back to the object's own "_id" when no "messageId" is present
@Throws(JSONException::class)
fun JSONObject.getRecordingMessageId(): String =
        stringField("messageId")
        ?: stringField("_id")
        ?: throw JSONException("Unable to find message ID")

/**
 * A missing or non-object "content" makes getJSONObject throw JSONException, which is why the
 * function declares it.
 */
@Throws(JSONException::class)
fun JSONObject.getMeetingContent(): MeetingContent = getJSONObject("content").parseMeetingContent()
/**
 * This reads the same "content" key as getMeetingContent but parses it as recording data.
 */
@Throws(JSONException::class)
fun JSONObject.getRecordingContent(): RecordingContent = getJSONObject("content").parseRecordingContent()
