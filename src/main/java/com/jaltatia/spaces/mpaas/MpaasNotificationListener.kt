/*
 * Callbacks for MPaaS call signalling: reconnection, SDP offers and replies, call start and end,
 * web collaboration, unsubscription and errors.
 */
package com.jaltatia.spaces.mpaas

interface MpaasNotificationListener {
	fun onReconnected()
	fun onSdpOfferRequested(request: MediaOfferRequest)
	fun onNotificationSdpReply(sdp: String, isUpdate: Boolean)
	fun onCreateMediaRequest(request: MediaOfferRequest)
	fun onCallEstablished()
	fun onCallEnded()
	fun onWebCollab(wcsUrl: String)
	fun onUnsubscribe()
	fun onError(error: MpaasError)
}
