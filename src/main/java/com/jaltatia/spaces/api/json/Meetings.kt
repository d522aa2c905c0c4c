/*
 * Declares the paged meetings list and extension functions that turn parsed JSON into app objects.
 * The meeting helpers reuse or build a Meeting for a message within a Space. The parse functions
 * render a JSONObject back to text, read it with Moshi, and hand Moshi's read errors to
 * rethrowAsJSONException, declaring JSONException. The remaining mappers copy recording files and
 * call participants into Attachment and LoganUserInfo, filling gaps with defaults.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.jaltatia.android.spaces.utilities.InstantAdapter
import com.jaltatia.spaces.util.rethrowAsJSONException
import com.jaltatia.spaces.api.FileType
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.Meeting
import com.jaltatia.spaces.api.MeetingImpl
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.util.moshi
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import org.threeten.bp.Instant

@JsonClass(
        generateAdapter = true
)
/**
 * No property is nullable or has a default, so MeetingsJsonAdapter fails when any key is missing
 * or null.
 */
data class Meetings(
        val previousPageUrl: String,
        val nextPageUrl: String,
        val total: Int,
        @Json(name = "data")
        val meetings: List<MeetingData>
)

// Reuses the space's active meeting when it matches, otherwise builds a new one.
fun MeetingMessageData.meeting(space: Space): Meeting = if (meetingId == space.activeMeetingId) {
    /**
     * Assumes that a space whose activeMeetingId equals this id also holds a meeting; if that
     * meeting is null, !! throws NullPointerException.
     */
    space.meeting!!
} else {
    createMeeting(space)
}

fun MeetingMessageData.createMeeting(space: Space): Meeting {
    // Prefer the message already stored in the space, falling back to this one.
    @Suppress("NAME_SHADOWING")
    val message = space.getMessageById(meetingId) ?: this
    // The stored message found under this id may be of another type, in which case require throws
    // IllegalArgumentException.
    require(message is MeetingMessageData)
    return MeetingImpl(meetingId, content, message).apply {
        setSpace(space)
        update(content)
    }
}

/**
 * CONVERSION METHODS
 */

val DEFAULT_LIVE_CAPTIONS_LANGUAGE = LiveCaptionLanguage.English

@Throws(JSONException::class)
fun JSONObject.parseMeetingContent(): MeetingContent {
    return try {
        // A new Moshi is built on every call. Unknown call type strings become
        // MeetingCallType.SPACES, and nullSafe lets a JSON null through as null.
        // KotlinJsonAdapterFactory, added last, reads by reflection every type the adapters before
        // it do not claim.
        Moshi.Builder()
            .add(LiveCaption::class.java, LiveCaptionAdapter())
            .add(Instant::class.java, InstantAdapter())
            .add(
                MeetingCallType::class.java,
                EnumJsonAdapter.create(MeetingCallType::class.java)
                    .withUnknownFallback(MeetingCallType.SPACES)
                    .nullSafe()
            )
            .add(
                VideoLayout::class.java,
                EnumJsonAdapter.create(VideoLayout::class.java)
                    .withUnknownFallback(VideoLayout.SHOWCASE)
                    .nullSafe()
            )
            .add(VideoLayout::class.java, VideoLayoutJsonAdapter())
            .add(BackgroundTheme::class.java, BackgroundThemeJsonAdapter())
            .add(MaxVideoResolution::class.java, MaxVideoResolutionJsonAdapter())
            .add(LiveCaptionLanguage::class.java, LiveCaptionLanguageJsonAdapter())
            .add(CallRouteJsonAdapter())
            .add(MeetingPermissionJsonAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter(MeetingContent::class.java).fromJson(toString())!!
    } catch (je: IOException) {
        // Malformed JSON text surfaces as IOException, while well-formed JSON of the wrong shape
        // raises JsonDataException.
        je.rethrowAsJSONException()
    } catch (je: JsonDataException) {
        je.rethrowAsJSONException()
    }
}

@Throws(JSONException::class)
fun JSONObject.parseRecordingContent(): RecordingContent = try {
    // Beyond Instant and whatever RecordingAdapter handles, types are read reflectively through
    // KotlinJsonAdapterFactory.
    Moshi.Builder()
            .add(Instant::class.java, InstantAdapter())
            .add(RecordingAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter(RecordingContent::class.java)
            .fromJson(toString())!!
} catch (je: IOException) {
    je.rethrowAsJSONException()
} catch (je: JsonDataException) {
    je.rethrowAsJSONException()
}

/**
 * Keeps the list order, producing one attachment per file.
 */
fun List<RecordingFile>.getAsAttachmentsList() = map { it.getAsAttachment() }

/**
 * Missing fields get defaults, so an empty file becomes a 0-byte VIDEO, "native", "video/mp4"
 * attachment with an empty path.
 */
fun RecordingFile.getAsAttachment()
        = Attachment(
    fileId = fileId,
    fileSize = fileSize ?: 0,
    name = name,
    path = path ?: "",
    fileType = fileType ?: FileType.VIDEO,
    previewUrl = null,
    thumbnailFile = null,
    thumbnailUrl = null,
    thumbnail = null,
    provider = provider ?: "native",
    providerFileType = providerFileType ?: "video/mp4",
    convertStatus = null,
    type = type,
    recordingId = recordingId
)

/// Utility methods to convert Json MeetingPermission to Meeting MeetingPermission objects
@Throws(JSONException::class)
fun JSONObject.getAsMeetingPermission(): MeetingPermission = try {
    // Uses the shared moshi instance and catches RuntimeException, so JsonDataException and any
    // other runtime failure during parsing also go to rethrowAsJSONException.
    moshi.adapter(MeetingPermission::class.java).fromJson(toString())!!
} catch (je: IOException) {
    je.rethrowAsJSONException()
} catch (je: RuntimeException) {
    je.rethrowAsJSONException()
}

fun MeetingPermissionJson.getAsMeetingPermission() =
    MeetingPermission(spaceId, meetingId, targetId, targetType, createdAt, getConvertedPermissionsMap())

/**
 * The participant's id becomes identity, and its type becomes userType.
 */
fun IncomingCallData.Participant.getAsLoganUserInfo(): LoganUserInfo =
    LoganUserInfo(
        identity = id,
        displayName = displayName,
        username = username,
        userType = type,
        _pictureUrl = pictureUrl
    )
