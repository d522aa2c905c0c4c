/*
 * Helpers for mandatory WebRTC constraints: Boolean values are stored as the strings "true" or
 * "false", and the builder makes a set holding only the IceRestart flag.
 */
package com.jaltatia.spaces.webrtc

import org.webrtc.MediaConstraints

fun MediaConstraints.addMandatory(key: String, value: String) {
    mandatory.add(MediaConstraints.KeyValuePair(key, value))
}

fun MediaConstraints.addMandatory(key: String, value: Boolean) {
    addMandatory(key, value.toString())
}

fun createMediaConstraints(iceRestart: Boolean): MediaConstraints = MediaConstraints()
    .also { it.addMandatory("IceRestart", iceRestart) }
