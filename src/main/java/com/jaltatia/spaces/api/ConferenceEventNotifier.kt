package com.jaltatia.spaces.api

/**
 * Each listener keeps receiving conference updates until it is passed to
 * removeConferenceEventListener.
 */
interface ConferenceEventNotifier {

    /**
     * Registers [ConferenceEventListener] for getting notified about conference updates.
     *
     * @param listener [ConferenceEventListener] instance that will receive notifications
     */
    fun addConferenceEventListener(listener: ConferenceEventListener)

    /**
     * Removes previously registered [ConferenceEventListener].
     *
     * @param listener [ConferenceEventListener] instance to remove
     */
    fun removeConferenceEventListener(listener: ConferenceEventListener)

}
