/*
 * Adds MpaasService extensions that send fixed request bodies. Activation and deactivation post a
 * CsaServicesBody through the @Url form of activateService. endCall posts a prebuilt END call
 * action. The JSON and its RequestBody are created once when the file loads and are reused for
 * every endCall.
 */
@file:JvmName("MpaasServiceKt")

package com.jaltatia.android.spaces.mpaas.api

import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Every actionDetails field is written out explicitly as null, and videoChannels as an empty list,
 * instead of being left to a serializer.
 */
private val deleteCallRequestBody = """
    {"action":"END","actionDetails":{"audioChannel":null,"conferenceData":null,"participants":null,"sdp":null,"sdpType":null,"subject":null,"targetCallId":null,"videoChannels":[]}}
    """.trimIndent()

private val callActionMediaType = "application/vnd.jaltatia.csa.callaction+v1.json".toMediaType()

private val endCallBody = deleteCallRequestBody.toRequestBody(callActionMediaType)

suspend fun MpaasService.activateCallService(url: HttpUrl, videoBandwidth: Int) {
    val activationBody = CsaServicesBody(
        action = CsaServicesAction.ACTIVATE,
        videoBandwidth = videoBandwidth
    )
    return activateService(url, activationBody)
}

suspend fun MpaasService.deactivateCallService(url: HttpUrl) {
    // Only the action is set. videoBandwidth is left out, unlike in activation.
    val deactivationBody = CsaServicesBody(action = CsaServicesAction.DEACTIVATE)
    return activateService(url, deactivationBody)
}

suspend fun MpaasService.endCall(url: HttpUrl) {
    terminateCall(url, endCallBody)
}
