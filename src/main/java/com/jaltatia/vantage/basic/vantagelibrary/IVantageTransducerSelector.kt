package com.jaltatia.vantage.basic.vantagelibrary

/**
 * The desk-phone transducer selector as the conference screen and the receivers see it.
 */
interface IVantageTransducerSelector {
    fun onAudioMuteStatusChanged(newState: Boolean)
    fun onVideoMuteStatusChanged(newState: Boolean)
    fun setUIAudioCallback(callback: () -> Unit)
    fun setUIVideoCallback(callback: () -> Unit)
    fun isScoStarted(): Boolean
    fun setScoStarted(value: Boolean)
    fun unregisterCallbackAndReceivers(keepBT: Boolean)
    fun registerCallbackAndReceivers()
    fun markAsEstablished(onHangupConfirmed: () -> Unit)
    fun markAsTeared()
    fun setTransducerUI(transducerName: String)
    fun restoreActiveTransducer()
}
