/*
 * Describes an audio output by Android type, display name and telecom route.
 */
package com.jaltatia.spaces.platform

interface AudioDevice {
    val androidType: Int
    val nativeName: String
    val telecomConnectionRoute: Int
}
