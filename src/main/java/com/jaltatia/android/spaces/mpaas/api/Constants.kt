/*
 * Shared string and numeric constants for the mpaas API. They include application and client
 * identifiers, telephony event names, vendor media types for the Content-Type and Accept headers
 * of call, error, preference, action and service payloads, notification categories, and two
 * numeric error codes. Values must match what the server sends and expects, so changing one
 * changes wire behavior.
 */
package com.jaltatia.android.spaces.mpaas.api

const val MPAAS_APPLICATION_ID = "CSA"
const val MPAAS_EVENTS = "mpaasevents"
const val MPAAS_CLIENT_TYPE = "ANDROID_MOBILE"
const val API_VERSION = "1"
const val TELEPHONY = "telephony"
const val CALL_ESTABLISHED = "callEstablished"
const val UPDATE_CALL_DATA = "updateCallData"
const val CALL_FAILED = "callFailed"
const val CALL_FAILURE = "callFailure"
const val CALL_ENDED = "callEnded"
/**
 * Each media type includes its version suffix, so a payload version change needs a new value here.
 */
const val CALL_CONTENT_TYPE = "application/vnd.jaltatia.csa.call.v1+json"
const val CALLS_CONTENT_TYPE = "application/vnd.jaltatia.csa.calls.v1+json"
const val ERROR_CONTENT_TYPE = "application/vnd.jaltatia.csa.error.v1+json"
const val CALL_PREFERENCES_CONTENT_TYPE = "application/vnd.jaltatia.csa.callpreferences.v1+json"
const val CALL_ACTION_CONTENT_TYPE = "application/vnd.jaltatia.csa.callaction.v1+json"
const val PROCESS_MEDIA_REQUEST = "processMediaRequest"
const val PROCESS_MEDIA_RESPONSE = "processMediaResponse"
const val CREATE_MEDIA_REQUEST = "createMediaRequest"
const val CREATE_MEDIA_RESPONSE = "createMediaResponse"
const val TRANSCRIPTION_FINAL = "TRANSCRIPTION_FINAL"
const val TRANSCRIPTION_INTERIM = "TRANSCRIPTION_INTERIM"
const val SERVICE_STATUS_CHANGED = "serviceStatusChanged"
const val SERVICES_CONTENT_TYPE = "application/vnd.jaltatia.csa.services.v1+json"
const val CATEGORY_CONFERENCE = "CONFERENCE"
const val CATEGORY_SESSION = "SESSION"
const val RESOURCE_CONNECTED = "RESOURCE_CONNECTED"
const val RESOURCE_NETWORK_STATUS = "RESOURCE_NETWORK_STATUS"
const val ACTIVE_SPEAKER_NOTIFY = "ACTIVE_SPEAKER_NOTIFY"
/**
 * Integer error codes kept beside the string constants; their meaning is not defined in this file.
 */
const val MEDIA_FAILED_ERROR_CODE = 5000000
const val RENEGOTIATE_MEDIA_ERROR = 3030000
const val UPDATE_CALL_PROPERTIES = "updatecallproperties"
const val UPDATE_CALL_PROPERTIES_CONTENT_TYPE = "application/vnd.jaltatia.mpaas.callproperties.v1+json"
const val NOTIFICATION_CONTENT_TYPE = "application/vnd.jaltatia.mpaas.notification+json"
