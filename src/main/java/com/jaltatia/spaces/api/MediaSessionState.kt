/*
 * Holds the media flags of one session, keyed by its id, and reads them out three ways: one flag
 * at a time, added into a caller's set, or as a readable summary string. Each flag is a mutable
 * property that callers change in place, and all three readers look at the current values when
 * called. Because canSendVideo defaults to true, a newly built state already reports that one
 * flag.
 */
package com.jaltatia.spaces.api

import org.threeten.bp.Instant

/**
 *  Represents WebRTC media session state
 */
data class MediaSessionState (
    val sessionId: String,
    var connected: Boolean = false,
    var audio: Boolean = false,
    var video: Boolean = false,
    var phone: Boolean = false,
    var screenShare: Boolean = false,
    var collabOnly: Boolean = false,
    var canSendVideo: Boolean = true,
    var videoDisabled: Boolean = false,

    var joinTime: Instant? = null
) {
    // Kept out of the primary constructor so it is not part of equals/hashCode/toString/copy
    var speakingState: MemberSpeakingState = MemberSpeakingState.NOT_TALKING

    fun hasFlag(flag: MediaSessionFlags) : Boolean {
        // The when has no else branch, so adding a MediaSessionFlags constant stops this from
        // compiling until it gets a branch here.
        return when (flag) {
            MediaSessionFlags.AUDIO -> audio
            MediaSessionFlags.VIDEO -> video
            MediaSessionFlags.CONNECTED -> connected
            MediaSessionFlags.PHONE -> phone
            MediaSessionFlags.SCREEN_SHARE -> screenShare
            MediaSessionFlags.COLLAB_ONLY -> collabOnly
            MediaSessionFlags.CAN_SEND_VIDEO -> canSendVideo
            MediaSessionFlags.VIDEO_DISABLED -> videoDisabled
        }
    }

    /**
     * Only adds and never removes, so flags already in accum stay; calling this on several
     * sessions with one set gives the union of their flags.
     */
    fun appendState(accum: MutableSet<MediaSessionFlags>) {
        if(audio)
            accum.add(MediaSessionFlags.AUDIO)
        if(video)
            accum.add(MediaSessionFlags.VIDEO)
        if(connected)
            accum.add(MediaSessionFlags.CONNECTED)
        if(phone)
            accum.add(MediaSessionFlags.PHONE)
        if(screenShare)
            accum.add(MediaSessionFlags.SCREEN_SHARE)
        if(collabOnly)
            accum.add(MediaSessionFlags.COLLAB_ONLY)
        if(canSendVideo)
            accum.add(MediaSessionFlags.CAN_SEND_VIDEO)
        if(videoDisabled)
            accum.add(MediaSessionFlags.VIDEO_DISABLED)
    }

    /**
     * Names come out in a fixed order joined by ", ". For example, with audio and canSendVideo set
     * and the rest clear, the result is "audio, canSendVideo". With every flag clear, it returns
     * an empty string.
     */
    fun getStatesSummary() : String {
        val states = StringBuilder(80)
        // Stays true until a name has been written, so no separator comes before the first name.
        var first = true
        if(connected) {
            states.append("connected")
            first = false
        }
        if(audio) {
            if(!first)
                states.append(", ")
            else
                first = false
            states.append("audio")
        }
        if(video) {
            if(!first)
                states.append(", ")
            else
                first = false
            states.append("video")
        }
        if(phone) {
            if(!first)
                states.append(", ")
            else
                first = false
            states.append("phone")
        }
        if(screenShare) {
            if(!first)
                states.append(", ")
            else
                first = false
            states.append("screenShare")
        }
        if(collabOnly) {
            if(!first)
                states.append(", ")
            else
                first = false
            states.append("collabOnly")
        }
        if(canSendVideo) {
            if(!first)
                states.append(", ")
            else
                first = false
            states.append("canSendVideo")
        }
        // Nothing follows this block, so first is left unchanged.
        if(videoDisabled) {
            if(!first)
                states.append(", ")
            states.append("videoDisabled")
        }
        return states.toString()
    }
}
