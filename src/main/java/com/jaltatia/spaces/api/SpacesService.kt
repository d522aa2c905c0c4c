/*
 * Retrofit declaration of the Spaces REST endpoints. Relative paths resolve against the client's
 * base URL, while @Url methods take a full URL instead. Methods returning Call give the caller a
 * request to execute or enqueue, and HTTP errors arrive in the Response. Suspend methods run
 * inside a coroutine and throw HttpException on a non-2xx status. The spaces-x-space-password
 * header is mandatory where its parameter is typed String, and it is left out when a String?
 * argument is null.
 */
package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.json.AllowUnmutePermission
import com.jaltatia.spaces.api.json.SpaceData
import com.jaltatia.spaces.api.json.ServiceConfigurations
import com.jaltatia.spaces.api.json.BootstrapResult
import com.jaltatia.spaces.api.json.DenyUnmutePermission
import com.jaltatia.spaces.api.json.EndCallRequestBody
import com.jaltatia.spaces.api.json.GlobalCallHistoryResponse
import com.jaltatia.spaces.api.json.MediaState
import com.jaltatia.spaces.api.json.MediaStateResponse
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.MuteRequestBody
import com.jaltatia.spaces.api.json.OfferCallRequestBody
import com.jaltatia.spaces.api.json.RequestUnmutePermission
import com.jaltatia.spaces.api.json.SendChatMessage
import com.jaltatia.spaces.api.json.SpaceCallAccepted
import com.jaltatia.spaces.api.json.SpaceCallOfferSent
import com.jaltatia.spaces.api.json.SpacesBadgeCountsRequest
import com.jaltatia.spaces.api.json.SpacesBadgeCountsResponse
import com.jaltatia.spaces.api.json.SpacesPagedResult
import com.jaltatia.spaces.api.json.StreamsStatesRequest
import com.jaltatia.spaces.api.json.UpdateMessage
import com.jaltatia.spaces.api.json.UploadUrlRequest
import com.jaltatia.spaces.api.json.UploadUrlResponse
import com.jaltatia.spaces.api.json.UserSettings
import com.jaltatia.spaces.calendar.CalendarItem
import com.jaltatia.spaces.calendar.CalendarItemDetails
import com.jaltatia.spaces.calendar.CalendarProvider
import com.jaltatia.spaces.api.LoganUserInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Spaces API wrapper service definition.
 */
interface SpacesService {

    /**
     * The caller decides whether to execute or enqueue this Call, and a non-2xx status comes back
     * as an unsuccessful Response rather than as an exception.
     */
    @GET("service-configurations")
    fun getServiceConfigurations(): Call<com.jaltatia.spaces.api.json.ServiceConfigurations>

    /**
     * Suspends until the body has been converted to FeaturesRollout; network failures and a
     * non-2xx status surface as thrown exceptions.
     */
    @GET("users/me/featuresrollout")
    suspend fun getFeaturesRollout(): FeaturesRollout

    /**
     * Follows the same suspend rules, with the result parsed as LoganUserInfo.
     */
    @GET("users/me")
    suspend fun getMyUserInfo(): LoganUserInfo

    /**
     * The fixed accept-version 1.1 header is sent alongside the password header on every request,
     * and here the password cannot be null.
     */
    @GET("mediasessions/mpaas/token/{spaceId}")
    @Headers("accept-version: 1.1")
    suspend fun bootstrapMpaasConference(
        @Path("spaceId") spaceId: String,
        @Header("spaces-x-space-password") spacePassword: String
    ): BootstrapResult

    /**
     * Targets the mpaas stream-state path keyed only by spaceId. mediaState instead addresses one
     * attendee by meeting, type and id, and both answer with MediaStateResponse.
     */
    @Deprecated("Use mediaState when remote unmute of phone userType is supported")
    @POST("mediasessions/mpaas/{spaceId}/streams/states")
    suspend fun streamsStates(
        @Path("spaceId") spaceId: String,
        @Body streamsStatesRequest: StreamsStatesRequest,
        @Header("spaces-x-space-password") spacePassword: String
    ): MediaStateResponse

    /**
     * Retrofit URL-encodes each of the four path values before substituting it, so an id
     * containing a slash still stays a single segment.
     */
    @POST("spaces/{spaceId}/meetings/{meetingId}/attendees/{attendeeType}/{attendeeId}/mediastate")
    suspend fun mediaState(
        @Path("spaceId") spaceId: String,
        @Path("meetingId") meetingId: String,
        @Path("attendeeType") attendeeType: String,
        @Path("attendeeId") attendeeId: String,
        @Body mediaStateRequest: MediaState,
        @Header("spaces-x-space-password") spacePassword: String
    ): MediaStateResponse

    /**
     * Sends no password header, and the request body alone carries the anonymous user's details.
     */
    @POST("anonymous/auth")
    suspend fun getAnonymousUserAuthToken(
        @Body userInfo: AnonymousUserAuthRequest
    ): AnonymousUserAuthResponse

    /**
     * Unlike most methods here, it takes no space id or password; the body carries the new name,
     * and the reply is parsed as User.
     */
    @POST("users/me/displayname")
    suspend fun changeGuestUserDisplayName(
        @Body request: com.jaltatia.spaces.api.json.AnonymousUserChangeDisplayNameRequest
    ): User

    /**
     * The running meeting's video layout; its entry and exit tones are a meeting message update.
     */
    @POST("spaces/{spaceId}/meetings/{meetingId}/layout")
    suspend fun setMeetingVideoLayout(
        @Path("spaceId") spaceId: String,
        @Path("meetingId") meetingId: String,
        @Body request: com.jaltatia.spaces.api.json.VideoLayoutRequest,
        @Header("spaces-x-space-password") spacePassword: String?
    )

    /**
     * Posts to the same messages/{id} path that updateMessage uses, but with a different body
     * type; a null password omits the header.
     */
    @POST("messages/{meetingId}")
    suspend fun setMeetingEntryExitTones(
        @Path("meetingId") meetingId: String,
        @Body request: EntryExitTonesRequest,
        @Header("spaces-x-space-password") spacePassword: String?
    )

    /** Deletes the space for all its members. */
    @DELETE("spaces/{spaceId}")
    suspend fun deleteSpace(@Path("spaceId") spaceId: String)

    /**
     * Returns a Call, so the caller chooses between a synchronous execute and an asynchronous
     * enqueue.
     */
    @GET("spaces/{spaceId}/meetings")
    fun getMeetings(@Path("spaceId") spaceId: String): Call<com.jaltatia.spaces.api.json.Meetings>

    /**
     * The active meeting is a meeting message (category "meeting").
     */
    @GET("spaces/{spaceId}/activemeeting")
    suspend fun getActiveMeeting(
        @Path("spaceId") spaceId: String,
        @Header("spaces-x-space-password") spacePassword: String
    ): MessageData

    /**
     * Call<Void> discards any response body, so only the status code shows success; a null
     * password omits the header.
     */
    @POST("users/me/spaces/{spaceId}/markread")
    fun markSpaceAsRead(@Path("spaceId") spaceId: String,
                        @Body markAsRead: MarkAsRead,
                        @Header("spaces-x-space-password") spacePassword: String?
    ): Call<Void>

    /**
     * Sends no body: apart from the optional password, the space and meeting ids in the path make
     * up the whole request.
     */
    @POST("spaces/{spaceId}/meetings/{meetingId}/muteAll")
    fun muteAll(
        @Path("spaceId") spaceId: String,
        @Path("meetingId") meetingId: String,
        @Header("spaces-x-space-password") spacePassword: String?
    ): Call<Void>

    /**
     * Assigns the user to an Aura system (leaving the old one); the outcome comes as a
     * user.aura.status.updated event.
     */
    @POST("aurasystems/{auraSystemId}/users")
    suspend fun assignUserToAuraSystem(
        @Path("auraSystemId") auraSystemId: String,
        @Body body: Map<String, String>
    )

    /** The dial-in numbers for joining meetings by phone. */
    @GET("confnumbers")
    suspend fun getConferenceNumbers(): com.jaltatia.spaces.api.json.ConferenceNumbersResponse

    /** Ends the meeting for every attendee (the space's moderators only). */
    @POST("spaces/{spaceId}/meetings/{meetingId}/end")
    suspend fun endMeeting(
        @Path("spaceId") spaceId: String,
        @Path("meetingId") meetingId: String,
        @Header("spaces-x-space-password") spacePassword: String?
    )

    // Mute requests (spaces)

    @POST("spaces/{spaceId}/meetings/{meetingId}/attendees/meetingpermissions")
    fun requestUnmutePermission(
        @Path("spaceId") spaceId: String,
        @Path("meetingId") meetingId: String,
        @Body requestUnmutePermission: RequestUnmutePermission,
        @Header("spaces-x-space-password") spacePassword: String
    ): Call<Void>

    /**
     * Uses the same endpoint and body as requestUnmutePermission, but it suspends and throws on
     * failure instead of returning a Call.
     */
    @POST("spaces/{spaceId}/meetings/{meetingId}/attendees/meetingpermissions")
    suspend fun requestUnmutePermissionAsync(
        @Path("spaceId") spaceId: String,
        @Path("meetingId") meetingId: String,
        @Body requestUnmutePermission: RequestUnmutePermission,
        @Header("spaces-x-space-password") spacePassword: String
    )

    /**
     * Allow exists only as a Call, whereas deny has both a Call form and a suspend form.
     */
    @POST("spaces/{spaceId}/meetings/{meetingId}/attendees/meetingpermissions/allow")
    fun allowUnmutePermission(
        @Path("spaceId") spaceId: String,
        @Path("meetingId") meetingId: String,
        @Body allowUnmutePermission: AllowUnmutePermission,
        @Header("spaces-x-space-password") spacePassword: String
    ): Call<Void>

    /**
     * This is the Call form of deny; denyUnmutePermissionAsync below posts the same body to the
     * same path.
     */
    @POST("spaces/{spaceId}/meetings/{meetingId}/attendees/meetingpermissions/deny")
    fun denyUnmutePermission(
        @Path("spaceId") spaceId: String,
        @Path("meetingId") meetingId: String,
        @Body denyUnmutePermissionRequest: DenyUnmutePermission,
        @Header("spaces-x-space-password") spacePassword: String
    ): Call<Void>

    /**
     * In this suspend form, a 2xx status returns Unit and any other status throws HttpException.
     */
    @POST("spaces/{spaceId}/meetings/{meetingId}/attendees/meetingpermissions/deny")
    suspend fun denyUnmutePermissionAsync(
        @Path("spaceId") spaceId: String,
        @Path("meetingId") meetingId: String,
        @Body denyUnmutePermissionRequest: DenyUnmutePermission,
        @Header("spaces-x-space-password") spacePassword: String
    )

    /**
     * The three mute-request methods share MuteRequestBody and the accept-version 1.1 header, and
     * they differ only in the path suffix: none, /allow or /deny.
     */
    @POST("spaces/{spaceId}/meetings/{meetingId}/attendees/muteRequest")
    @Headers("accept-version: 1.1")
    suspend fun muteRequest(
        @Path("spaceId") spaceId: String,
        @Path("meetingId") meetingId: String,
        @Body requestBody: MuteRequestBody,
        @Header("spaces-x-space-password") spacePassword: String
    )

    /**
     * Uses the /allow suffix, and the password header is mandatory.
     */
    @POST("spaces/{spaceId}/meetings/{meetingId}/attendees/muteRequest/allow")
    @Headers("accept-version: 1.1")
    suspend fun allowMuteRequest(
        @Path("spaceId") spaceId: String,
        @Path("meetingId") meetingId: String,
        @Body requestBody: MuteRequestBody,
        @Header("spaces-x-space-password") spacePassword: String
    )

    /**
     * Works like allowMuteRequest, but with the /deny suffix.
     */
    @POST("spaces/{spaceId}/meetings/{meetingId}/attendees/muteRequest/deny")
    @Headers("accept-version: 1.1")
    suspend fun denyMuteRequest(
        @Path("spaceId") spaceId: String,
        @Path("meetingId") meetingId: String,
        @Body requestBody: MuteRequestBody,
        @Header("spaces-x-space-password") spacePassword: String
    )

    /**
     * Each push subscription method returns SubscriptionChangeResponse wrapped in a Call, and none
     * of them sends a space password.
     */
    @POST("users/me/cm/subscriptions")
    fun subscribeForPushNotifications(@Body subscriptionRequest: SubscriptionRequest): Call<SubscriptionChangeResponse>

    /**
     * This DELETE carries no body; the device id travels as the deviceId query parameter.
     */
    @DELETE("users/me/cm/subscriptions")
    fun unsubscribeFromPushNotifications(@Query("deviceId") deviceId: String): Call<SubscriptionChangeResponse>

    /**
     * Takes no arguments, because the path alone selects the operation.
     */
    @DELETE("users/me/cm/allsubscriptions")
    fun resetAllPushNotificationSubscriptions(): Call<SubscriptionChangeResponse>

    /**
     * The identity argument fills one path segment, and Call<Void?> ignores the reply body.
     */
    @POST("users/me/settings/{identity}")
    fun saveSettings(@Path("identity") identity: String?,
                     @Body request: SaveSettingsRequest?
    ): Call<Void?>

    /**
     * Reads from users/me/settings without the identity segment that saveSettings adds.
     */
    @GET("users/me/settings")
    suspend fun getSettings(): UserSettings

    // Spaces

    /**
     * The first page of the spaces of one type; later pages come from fetchMoreSpaces.
     */
    @GET("users/me/spaces?size=50")
    suspend fun fetchSpaces(@Query("topictype") spaceType: SpaceType): SpacesPagedResult

    /**
     * A further page, by the full URL that the previous page names.
     */
    @GET
    suspend fun fetchMoreSpaces(@Url fullPathUrl: String): SpacesPagedResult

    /**
     * One space by its id; a null password omits the header.
     */
    @GET("spaces/{spaceId}")
    suspend fun getSpace(
        @Path("spaceId") spaceId: String,
        @Header("spaces-x-space-password") spacePassword: String?
    ): SpaceData

    /**
     * Badge counts are requested by a POST with a body, not by a GET with query parameters.
     */
    @POST("users/me/spaces/badgecounts")
    suspend fun getSpacesBadgeCounts(@Body request: SpacesBadgeCountsRequest): SpacesBadgeCountsResponse

    // Messages

    @GET("messages/{messageId}")
    suspend fun getMessage(@Path("messageId") messageId: String): MessageData

    /**
     * Posts to topics/{spaceId}/chats, and the reply is parsed as MessageData; a null password
     * omits the header.
     */
    @POST("topics/{spaceId}/chats")
    suspend fun sendMessage(@Path("spaceId") spaceId: String,
                            @Body message: SendChatMessage,
                            @Header("spaces-x-space-password") spacePassword: String?
    ): MessageData

    /**
     * Addresses the message by its id alone, unlike sendMessage, which needs the space id; the
     * password header is still sent when it is non-null.
     */
    @POST("messages/{messageId}")
    suspend fun updateMessage(@Path("messageId") messageId: String,
                              @Body message: UpdateMessage,
                              @Header("spaces-x-space-password") spacePassword: String?
    ): MessageData

    // Files

    @POST("files/getuploadurl")
    suspend fun getUploadUrl(@Body request: UploadUrlRequest): UploadUrlResponse

    // Calendars

    @GET("users/me/calendar/providers")
    suspend fun getSyncedProviders(): Set<CalendarProvider>

    /**
     * Items come back as a plain list, and getCalendarItemDetails fetches a single one by
     * provider, calendar and item id.
     */
    @GET("users/me/calendar/items")
    suspend fun getCalendarItems(): List<CalendarItem>

    /**
     * All three ids are URL-encoded path segments, and none of them may be null.
     */
    @GET("users/me/calendar/{provider}/calendars/{calendarId}/items/{itemId}")
    suspend fun getCalendarItemDetails(
        @Path("provider") provider: String,
        @Path("calendarId") calendarId: String,
        @Path("itemId") itemId: String
    ): CalendarItemDetails

    // Call history

    @GET("users/me/callhistory")
    suspend fun getGlobalCallHistory(@Query("size") pageSize: Int): GlobalCallHistoryResponse

    /**
     * A further page, by the full URL that the previous page names.
     */
    @GET
    suspend fun getGlobalCallHistoryPage(@Url fullPathUrl: String): GlobalCallHistoryResponse

    // Calls (AURA calls go through these; the other call types through the websocket)

    @POST("spacecalls/offer")
    suspend fun offerCall(@Query("callType") callType: CallType, @Body body: OfferCallRequestBody): SpaceCallOfferSent

    /**
     * This is the only call transition that returns a body, which is parsed as SpaceCallAccepted.
     */
    @POST("spacecalls/{callId}/accept")
    suspend fun acceptCall(@Path("callId") callId: String): SpaceCallAccepted

    /**
     * rejectCall, busyCall, doNotAnswerCall and cancelCall share one shape: a POST to
     * spacecalls/{callId} plus a suffix, with no body. Each returns Unit on success and throws
     * HttpException otherwise.
     */
    @POST("spacecalls/{callId}/reject")
    suspend fun rejectCall(@Path("callId") callId: String)

    @POST("spacecalls/{callId}/busy")
    suspend fun busyCall(@Path("callId") callId: String)

    @POST("spacecalls/{callId}/notanswered")
    suspend fun doNotAnswerCall(@Path("callId") callId: String)

    @POST("spacecalls/{callId}/cancel")
    suspend fun cancelCall(@Path("callId") callId: String)

    /**
     * Unlike the other call transitions, ending a call sends a body, an EndCallRequestBody.
     */
    @POST("spacecalls/{callId}/end")
    suspend fun endCall(@Path("callId") callId: String, @Body body: EndCallRequestBody)
}
