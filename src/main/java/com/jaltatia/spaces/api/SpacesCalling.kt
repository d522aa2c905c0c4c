package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.json.Callee

/**
 * The call actions of the app: offering, answering, declining and ending calls of each
 * [CallType]. Outcomes that arrive later reach the one [SpacesCallingListener].
 */
interface SpacesCalling {
    fun addListener(listener: SpacesCallingListener)
    fun offerCall(callType: CallType, topicId: String, callees: List<Callee>)
    suspend fun offerAuraCall(callees: List<Callee>): RestApiStartCallResult
    fun acceptCall(callType: CallType, topicId: String, callId: String)
    suspend fun acceptAuraCall(callId: String): RestApiStartCallResult
    fun declineCall(callType: CallType, topicId: String, callId: String, remoteParty: LoganUserInfo)
    fun busyCall(callType: CallType, topicId: String, callId: String, remoteParty: LoganUserInfo)
    fun notAnsweredCall(callType: CallType, topicId: String, callId: String)
    fun cancelSpacesCall(callType: CallType, topicId: String)
    fun cancelCall(callType: CallType, callId: String)
    fun endCall(callType: CallType, topicId: String)
    fun endCall(callType: CallType, callId: String, mediaSessionId: String)
}
