package com.jaltatia.spaces.conference.model

interface ConferenceServiceController {
    /**
     * This function also records the time the service was started so that [stop]
     * keeps the service running at least [MIN_SERVICE_LIFETIME_MILLIS] milliseconds after this
     * function was called
     */
    fun start(roomTitle: String)
    /**
     * May be deferred until MIN_SERVICE_LIFETIME_MILLIS has passed since [start].
     */
    fun stop()
}
