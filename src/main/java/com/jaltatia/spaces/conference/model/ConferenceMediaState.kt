/*
 * Holds a conference's media session id and its connection, audio and video flags, with a compact
 * text form.
 */
package com.jaltatia.spaces.conference.model

data class ConferenceMediaState(
    val mdsrvSessionId: String?,
    val isConnected: Boolean,
    val isAudioActive: Boolean,
    val isVideoActive: Boolean
) {

    /**
     * Only the present or true parts are joined with ", ". For example, no id with connected and
     * video gives "connected, video", and no id with all flags false gives an empty string.
     */
    override fun toString(): String {
        val builder = StringBuilder(96)
        // Print session ID only if it's present.
        var printedOne = false
        if (mdsrvSessionId != null) {
            builder.append(mdsrvSessionId)
            printedOne = true
        }
        // Print the boolean states only if they're true.
        if (isConnected) {
            if (printedOne) {
                builder.append(", ")
            }
            builder.append("connected")
            printedOne = true
        }
        if (isAudioActive) {
            if (printedOne) {
                builder.append(", ")
            }
            builder.append("audio")
            printedOne = true
        }
        if (isVideoActive) {
            if (printedOne) {
                builder.append(", ")
            }
            builder.append("video")
        }
        return builder.toString()
    }
}
