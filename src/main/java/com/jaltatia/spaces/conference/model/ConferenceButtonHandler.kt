package com.jaltatia.spaces.conference.model

/**
 * Interface to handle various button's triggers. Returns false by default, which means action
 * is not handled.
 */
interface ConferenceButtonHandler {

    /**
     * Implementers override only the buttons they handle. Buttons that are not overridden keep
     * returning false and stay unhandled.
     */
    fun onSharingButton() = false

    /**
     * Return true if you handle the action.
     */
    fun onMoreOptionsButton() = false

    /**
     * Return true if you handle the action.
     */
    fun onChatButton() = false

    /**
     * Return true if you handle the action.
     */
    fun onRecordButton() = false

    /**
     * Return true if you handle the action.
     */
    fun onVideoMuteButton() = false

    /**
     * Return true if you handle the action.
     */
    fun onAudioMuteButton() = false

    /**
     * Return true if you handle the action.
     */
    fun onHangupButton() = false
}
