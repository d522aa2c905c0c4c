/*
 * Holds a camera frame size and rate; the defaults print "(0×0), 0 fps".
 */
package com.jaltatia.spaces.conference.model

data class CameraStatistics(
        val frameWidth: Int = 0, val frameHeight: Int = 0, val framesPerSecond: Int = 0) {

    override fun toString(): String = "($frameWidth×$frameHeight), $framesPerSecond fps"
}
