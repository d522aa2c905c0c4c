/*
 * Translates raw Android key codes into ConferenceKey values and registers these translators. Each
 * parser returns null for unmapped codes. initializeConferenceKeycodeMappers registers the
 * standard mapper first, the second mapper only when isCu360() is true, and then the
 * flavour-specific mappers.
 */
package com.jaltatia.spaces.platform

import android.view.KeyEvent

import com.jaltatia.spaces.addFlavourSpecificConferenceKeycodeMappers
import com.jaltatia.spaces.device.isCu360

internal fun parseAndroidConferenceKeycode(keycode: Int) = when(keycode) {
    KeyEvent.KEYCODE_CALL -> ConferenceKey.CALL
    KeyEvent.KEYCODE_HEADSETHOOK -> ConferenceKey.HEADSET
    KeyEvent.KEYCODE_MEDIA_RECORD -> ConferenceKey.RECORDING
    KeyEvent.KEYCODE_CAMERA -> ConferenceKey.SWITCH_CAMERA
    KeyEvent.KEYCODE_WINDOW -> ConferenceKey.PICTURE_IN_PICTURE
    else -> null
}

/**
 * Uses function keys for most actions, and KEYCODE_TAB maps to picture-in-picture.
 */
internal fun parseCu360RemoteConferenceKeycode(keycode: Int) = when(keycode) {
    KeyEvent.KEYCODE_F12 -> ConferenceKey.CALL
    KeyEvent.KEYCODE_BREAK -> ConferenceKey.VIDEO_BLOCK
    KeyEvent.KEYCODE_F3 -> ConferenceKey.AUDIO_MUTE
    KeyEvent.KEYCODE_F9 -> ConferenceKey.SHARING
    KeyEvent.KEYCODE_F6 -> ConferenceKey.MORE_OPTIONS
    KeyEvent.KEYCODE_F7 -> ConferenceKey.CHAT
    KeyEvent.KEYCODE_F11 -> ConferenceKey.HANGUP
    KeyEvent.KEYCODE_TAB -> ConferenceKey.PICTURE_IN_PICTURE
    else -> null
}

fun initializeConferenceKeycodeMappers() {
    registerConferenceKeycodeMapper(::parseAndroidConferenceKeycode)
    if (isCu360()) {
        registerConferenceKeycodeMapper(::parseCu360RemoteConferenceKeycode)
    }
    addFlavourSpecificConferenceKeycodeMappers()
}
