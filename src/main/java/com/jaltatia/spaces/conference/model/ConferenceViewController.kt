package com.jaltatia.spaces.conference.model

import com.jaltatia.vantage.basic.vantagelibrary.IVantageTransducerSelector

/**
 * An interface for controlling Conference view of the app.
 */
interface ConferenceViewController {
    val transducerSelector: IVantageTransducerSelector

    fun startUi()

    fun stopUi()

    fun onHangupConfirmed()
}
