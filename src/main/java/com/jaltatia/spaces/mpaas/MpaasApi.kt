/*
 * Holds the media types and fixed request bodies for the call service. It also provides a
 * per-instance request id counter and OkHttp builder helpers for the Authorization, Accept and
 * Content-Type headers.
 */
package com.jaltatia.spaces.mpaas

import okhttp3.Request

internal const val APPLICATION_VND_JALTATIA_CSA_CALLS_V1_JSON = "application/vnd.jaltatia.csa.calls.v1+json"
internal const val APPLICATION_VND_JALTATIA_CSA_CALLACTION_V1_JSON = "application/vnd.jaltatia.csa.callaction.v1+json"
internal const val APPLICATION_VND_JALTATIA_CSA_CALL_V1_JSON = "application/vnd.jaltatia.csa.call.v1+json"
internal const val APPLICATION_VND_JALTATIA_CSA_ERROR_V1_JSON = "application/vnd.jaltatia.csa.error.v1+json"
internal const val APPLICATION_VND_JALTATIA_CSA_CALLPREFERENCES_V1_JSON = "application/vnd.jaltatia.csa.callpreferences.v1+json"
private const val CREATE_MEDIA_RESPONSE = "createMediaResponse"
private const val DEBUG_MPAAS_HTTP = true
private const val MPAAS_APPLICATION_ID = "CSA"
private const val PROCESS_MEDIA_REQUEST = "processMediaRequest"
private const val PROCESS_MEDIA_RESPONSE = "processMediaResponse"
internal const val APPLICATION_VND_JALTATIA_CSA_SERVICES_V1_JSON = "application/vnd.jaltatia.csa.services.v1+json"
private const val TELEPHONY = "telephony"
private const val UPDATE_CALL_PROPERTIES = "updatecallproperties"
private const val UPDATE_CALL_PROPERTIES_CONTENT_TYPE = "application/vnd.jaltatia.mpaas.callproperties.v1+json"
private const val UPDATE_VIDEO = "UPDATE_VIDEO"

/**
 * The activation body is sent verbatim. It asks for the CALLS service in WEBRTC mode, without
 * registration, with videoBandwidth 1024.
 */
private val activateServicesRequestBody = """{"action":"ACTIVATE","service":"CALLS","extendedData":{"mode":"COMPUTER","mediaServiceType":"WEBRTC","register":false},"videoBandwidth":1024}"""

/**
 * Same extendedData as activation, but with no bandwidth field.
 */
private val deactivateServicesRequestBody = """{"action":"DEACTIVATE","service":"CALLS","extendedData":{"mode":"COMPUTER","mediaServiceType":"WEBRTC","register":false}}"""

private val deleteCallRequestBody = """{"action":"END","actionDetails":{"audioChannel":null,"conferenceData":null,"participants":null,"sdp":null,"sdpType":null,"subject":null,"targetCallId":null,"videoChannels":[]}}"""

/**
 * Each returned function owns its own counter, which starts at 0. The first call yields
 * "jscsdk.csg.req-0", then "jscsdk.csg.req-1", and so on.
 */
fun createRequestIdGenerator(): () -> String {
    var requestId = 0

    return { "jscsdk.csg.req-${requestId++}" }
}

/**
 * OkHttp addHeader appends a value and does not replace an existing one, so calling these twice
 * sends the header twice.
 */
internal fun Request.Builder.addAuthorizationHeader(authorizationHeaderValue: String) =
        addHeader("Authorization", authorizationHeaderValue)

internal fun Request.Builder.addAcceptHeader(value: String) =
        addHeader("Accept", value)

internal fun Request.Builder.addContentTypeHeader(value: String) =
        addHeader("Content-Type", value)
