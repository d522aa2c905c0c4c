package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.util.moshi
import com.squareup.moshi.JsonDataException
import java.io.IOException

import org.json.JSONObject

/**
 * Transforms [JSONObject] to [WaitingRoomAccessGrantedEvent].
 *
 * @receiver [JSONObject] which shall be transformed.
 *
 * @return Transformed data as [WaitingRoomAccessGrantedEvent].
 *
 * @throws JsonDataException when parsing of [JSONObject] fails.
 * @throws JsonEncodingException when [JSONObject] contains data with invalid encoding, which can't
 *  be [WaitingRoomAccessGrantedEvent].
 */
val JSONObject.asWaitingRoomAccessGrantedEvent: WaitingRoomAccessGrantedEvent
    get() = moshi.adapter(WaitingRoomAccessGrantedEvent::class.java).fromJson(toString())!!

/**
 * Transforms [JSONObject] to [WaitingRoomAccessDeniedEvent].
 *
 * @receiver [JSONObject] which shall be transformed.
 *
 * @return Transformed data as [WaitingRoomAccessDeniedEvent].
 *
 * @throws JsonDataException when parsing of [JSONObject] fails.
 * @throws JsonEncodingException when [JSONObject] contains data with invalid encoding, which can't
 *  be [WaitingRoomAccessDeniedEvent].
 */
val JSONObject.asWaitingRoomAccessDeniedEvent: WaitingRoomAccessDeniedEvent
    get() = moshi.adapter(WaitingRoomAccessDeniedEvent::class.java).fromJson(toString())!!

/**
 * Transforms [JSONObject] to [WaitingRoomPartyOnlineEvent].
 *
 * @return Transformed data as [WaitingRoomPartyOnlineEvent].
 *
 * @throws JsonDataException when parsing of [JSONObject] fails.
 * @throws JsonEncodingException when [JSONObject] contains data with invalid encoding, which can't
 *  be [WaitingRoomPartyOnlineEvent].
 */
val JSONObject.asWaitingRoomPartyOnlineEvent: WaitingRoomPartyOnlineEvent
    get() = moshi.adapter(WaitingRoomPartyOnlineEvent::class.java).fromJson(toString())!!

/**
 * Transforms [JSONObject] to [WaitingRoomPartyLeavesEvent].
 *
 * @return Transformed data as [WaitingRoomPartyLeavesEvent].
 *
 * @throws JsonDataException when parsing of [JSONObject] fails.
 * @throws JsonEncodingException when [JSONObject] contains data with invalid encoding, which can't
 *  be [WaitingRoomPartyLeavesEvent].
 */
@get:Throws(IOException::class)
val JSONObject.asWaitingRoomPartyLeavesEvent: WaitingRoomPartyLeavesEvent
    get() = moshi.adapter(WaitingRoomPartyLeavesEvent::class.java).fromJson(toString())!!

/**
 * Transforms [JSONObject] to [WaitingRoomPartiesLeaveEvent].
 *
 * @return Transformed data as [WaitingRoomPartiesLeaveEvent].
 *
 * @throws JsonDataException when parsing of [JSONObject] fails.
 * @throws JsonEncodingException when [JSONObject] contains data with invalid encoding, which can't
 *  be [WaitingRoomPartiesLeaveEvent].
 */
val JSONObject.asWaitingRoomPartiesLeaveEvent: WaitingRoomPartiesLeaveEvent
    get() {
        // getString throws JSONException when category is absent or null, before any Moshi parsing
        // starts.
        val category = getString("category")
        // Both the plural and the singular category yield a WaitingRoomPartiesLeaveEvent. The
        // singular form is parsed as WaitingRoomPartyLeavesEvent and then converted through its
        // own asWaitingRoomPartiesLeaveEvent. Any other category throws JsonDataException, the
        // same type as a parse failure, so one catch covers both. The !! holds because toString of
        // a JSONObject is always an object, never a JSON null.
        return when (category) {
            "app.event.presence.waiting.room.parties.leave" ->
                moshi.adapter(WaitingRoomPartiesLeaveEvent::class.java).fromJson(toString())!!
            "app.event.presence.waiting.room.party.leaves" ->
                moshi.adapter(WaitingRoomPartyLeavesEvent::class.java).fromJson(toString())!!.
                    getAsWaitingRoomPartiesLeaveEvent()
            else -> throw JsonDataException("Unexpected category \"$category\"")
        }
    }
