/*
 * Plain value implementation of AudioDevice whose string form is just its native name.
 */
package com.jaltatia.spaces.platform

data class GenericAudioDevice(override val androidType: Int,
                              override val nativeName: String,
                              override val telecomConnectionRoute: Int) : AudioDevice {
    override fun toString() = nativeName
}
