/*
 * Takes a single-call request to turn video on or off.
 */
package com.jaltatia.spaces.conference.model

fun interface VideoController {
    fun setVideoEnabled(videoEnabled: Boolean)
}
