/*
 * Builds the app-wide Moshi instance and helpers that parse org.json values through it. The
 * builder registers a list factory that drops unparseable items, hand-written adapters for
 * specific types, adapters for model classes, enum adapters, and finally a reflection factory that
 * handles any Kotlin class not matched earlier. parseWithMoshi and asSetOf turn the org.json value
 * back into a string and decode it with the shared instance, turning a null result into
 * JsonDataException.
 */
package com.jaltatia.spaces.util

import com.jaltatia.android.spaces.utilities.InstantAdapter
import com.jaltatia.android.spaces.utilities.SkipBadItemsListFactory
import com.jaltatia.spaces.api.FeaturesRolloutJsonAdapter
import com.jaltatia.spaces.api.FileType
import com.jaltatia.spaces.api.LoganUserInfoJsonAdapter
import com.jaltatia.spaces.api.SpacesApiErrorCode
import com.jaltatia.spaces.api.SpacesApiErrorCodeJsonAdapter
import com.jaltatia.spaces.api.UserInfoJsonAdapter
import com.jaltatia.spaces.api.User
import com.jaltatia.spaces.api.UserJsonAdapter
import com.jaltatia.spaces.api.event.CalendarEventType
import com.jaltatia.spaces.api.event.WaitingRoomAttendeeAction
import com.jaltatia.spaces.api.event.WaitingRoomPartiesLeaveEventJsonAdapter
import com.jaltatia.spaces.api.json.BackgroundTheme
import com.jaltatia.spaces.api.json.BackgroundThemeJsonAdapter
import com.jaltatia.spaces.api.json.BootstrapResultJsonAdapter
import com.jaltatia.spaces.api.json.CalendarItemDetailsJsonAdapter
import com.jaltatia.spaces.api.json.CalendarItemJsonAdapter
import com.jaltatia.spaces.api.json.CalendarProviderJsonAdapter
import com.jaltatia.spaces.api.json.CallHistorySpaceType
import com.jaltatia.spaces.api.json.CallRouteJsonAdapter
import com.jaltatia.spaces.api.json.CompanyLogos
import com.jaltatia.spaces.api.json.CompanyLogosAdapter
import com.jaltatia.spaces.api.json.FeatureName
import com.jaltatia.spaces.api.json.InvitationJoinJsonAdapter
import com.jaltatia.spaces.api.json.InviteResponseJsonAdapter
import com.jaltatia.spaces.api.json.InviteeUserType
import com.jaltatia.spaces.api.json.LiveCaption
import com.jaltatia.spaces.api.json.LiveCaptionAdapter
import com.jaltatia.spaces.api.json.LiveCaptionLanguage
import com.jaltatia.spaces.api.json.LiveCaptionLanguageJsonAdapter
import com.jaltatia.spaces.api.json.MaxVideoResolution
import com.jaltatia.spaces.api.json.MaxVideoResolutionJsonAdapter
import com.jaltatia.spaces.api.json.MaybeListRecordingMeetingsAdapter
import com.jaltatia.spaces.api.json.MaybeListUserSettingsDataAdapter
import com.jaltatia.spaces.api.json.MeetingPermissionJsonAdapter
import com.jaltatia.spaces.api.json.MessageDataJsonAdapter
import com.jaltatia.spaces.api.json.SpaceCallAcceptedJsonAdapter
import com.jaltatia.spaces.api.json.SpaceCallOfferSentJsonAdapter
import com.jaltatia.spaces.api.json.SpacePreferencesUpdatedJsonAdapter
import com.jaltatia.spaces.api.json.UploadUrlResponseJsonAdapter
import com.jaltatia.spaces.api.json.UserSettingsJsonAdapter
import com.jaltatia.spaces.api.json.VideoLayout
import com.jaltatia.spaces.api.json.VideoLayoutJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.json.JSONObject
import org.threeten.bp.Instant

/**
 * Moshi asks its entries in the order they were added and uses the first that returns an adapter,
 * so everything above KotlinJsonAdapterFactory takes precedence for its types and the reflection
 * factory only handles what none of them match. The User adapter receives its own empty Moshi
 * built inline, so whatever it looks up through that instance sees none of the adapters registered
 * here. With withUnknownFallback an unrecognised string decodes to the given constant, for example
 * an unknown feature name becomes FeatureName.UNKNOWN; WaitingRoomAttendeeAction has no fallback,
 * so an unknown value throws JsonDataException, and enum entries without nullSafe throw on JSON
 * null.
 */
val moshi: Moshi = Moshi.Builder()
    // Skips list items that fail to parse instead of failing the whole list
    .add(SkipBadItemsListFactory)

    // Custom adapters
    .add(LiveCaption::class.java, LiveCaptionAdapter())
    .add(Instant::class.java, InstantAdapter())
    .add(SpacesApiErrorCode::class.java, SpacesApiErrorCodeJsonAdapter())

    // Adapters for JSON model classes
    .add(MeetingPermissionJsonAdapter())
    .add(User::class.java, UserJsonAdapter(Moshi.Builder().build()))
    .add(UserInfoJsonAdapter())
    .add(UserSettingsJsonAdapter())
    .add(MaybeListUserSettingsDataAdapter())
    .add(MaybeListRecordingMeetingsAdapter())
    .add(LoganUserInfoJsonAdapter())
    .add(FeaturesRolloutJsonAdapter())
    .add(InviteResponseJsonAdapter())
    .add(InvitationJoinJsonAdapter())
    // the invitation answer as LoganAPI's followInvite reads it (topic id and title)
    .add(com.jaltatia.spaces.api.InvitationJoinJsonAdapter())
    .add(BootstrapResultJsonAdapter())
    .add(CalendarItemJsonAdapter())
    .add(CalendarItemDetailsJsonAdapter())
    .add(CalendarProviderJsonAdapter())
    .add(SpaceCallOfferSentJsonAdapter())
    .add(SpaceCallAcceptedJsonAdapter())
    .add(CallRouteJsonAdapter())
    .add(MessageDataJsonAdapter())
    .add(WaitingRoomPartiesLeaveEventJsonAdapter())
    .add(SpacePreferencesUpdatedJsonAdapter())
    .add(UploadUrlResponseJsonAdapter())

    .add(VideoLayout::class.java, VideoLayoutJsonAdapter())
    .add(BackgroundTheme::class.java, BackgroundThemeJsonAdapter())
    .add(MaxVideoResolution::class.java, MaxVideoResolutionJsonAdapter())
    .add(LiveCaptionLanguage::class.java, LiveCaptionLanguageJsonAdapter())

    // nullSafe lets the value be absent
    .add(CompanyLogos::class.java, CompanyLogosAdapter().nullSafe())

    // Adapters for enums, note:
    // (withUnknownFallback => no parsing error when an unknown value is received)
    // (nullSafe => the value may be absent)
    .add(
        VideoLayout::class.java,
        EnumJsonAdapter.create(VideoLayout::class.java)
            .withUnknownFallback(VideoLayout.SHOWCASE)
            .nullSafe()
    )
    .add(
        CalendarEventType::class.java,
        EnumJsonAdapter.create(CalendarEventType::class.java)
            .withUnknownFallback(CalendarEventType.UPDATED)
            .nullSafe()
    )
    .add(
        CallHistorySpaceType::class.java,
        EnumJsonAdapter.create(CallHistorySpaceType::class.java)
            .withUnknownFallback(CallHistorySpaceType.UNKNOWN)
            .nullSafe()
    )
    .add(
        FileType::class.java,
        EnumJsonAdapter.create(FileType::class.java)
            .withUnknownFallback(FileType.UNKNOWN)
            .nullSafe()
    )

    .add(
        InviteeUserType::class.java,
        EnumJsonAdapter.create(InviteeUserType::class.java)
            .withUnknownFallback(InviteeUserType.UNKNOWN)
    )

    // Features this client does not know fall back to UNKNOWN
    .add(
        FeatureName::class.java,
        EnumJsonAdapter.create(FeatureName::class.java)
            .withUnknownFallback(FeatureName.UNKNOWN)
    )

    .add(
        WaitingRoomAttendeeAction::class.java,
        EnumJsonAdapter.create(WaitingRoomAttendeeAction::class.java)
    )

    // Reflection-based fallback, kept as the last one added
    .add(KotlinJsonAdapterFactory())

    .build()

/**
 * Builds the parameterized type Set<clazz>, so a JSON array decodes into a Set and elements come
 * from this Moshi's adapter for clazz; duplicates collapse, for example an array of 1, 1 and 2 as
 * Ints gives a set of two elements.
 */
fun <T> Moshi.adapterForSetOf(clazz: Class<T>): JsonAdapter<Set<T>> =
    adapter(Types.newParameterizedType(Set::class.java, clazz))

/**
 * Always decodes with the top-level moshi, not a receiver instance, going through the JSONObject's
 * string form. If the adapter for type yields null, the elvis throws JsonDataException, so callers
 * get either a non-null T or an exception.
 */
fun <T> JSONObject.parseWithMoshi(type: Class<T>): T  {
    return moshi.adapter(type).fromJson(this.toString()) ?: throw JsonDataException()
}

/**
 * Parses a JSON array of [clazz] objects with the top-level moshi; a null result becomes
 * JsonDataException.
 */
fun <T> org.json.JSONArray.asSetOf(clazz: Class<T>): Set<T> =
    moshi.adapterForSetOf(clazz).fromJson(toString()) ?: throw JsonDataException()
