/*
 * Maps Android key codes to ConferenceKey values through a global list of registered mapper
 * functions. The newest mapper is tried first, the first non-null answer wins, and older mappers
 * are then skipped.
 */
package com.jaltatia.spaces.platform

import android.view.KeyEvent
import org.slf4j.LoggerFactory

private val conferenceKeycodeMappers = mutableListOf<(Int) -> ConferenceKey?>()
private val logger = LoggerFactory.getLogger("KeyCodes")

fun registerConferenceKeycodeMapper(mapper: (Int) -> ConferenceKey?) {
    conferenceKeycodeMappers.add(mapper)
}

fun mapConferenceKeycode(keycode: Int, event: KeyEvent? = null): ConferenceKey? {
    // KEYCODE_UNKNOWN falls back to the event's scan code, or to 0 when no event is given.
    val (keyCodeString, effectiveKeyCode) = if (keycode != KeyEvent.KEYCODE_UNKNOWN) {
        KeyEvent.keyCodeToString(keycode) to keycode
    } else {
        "scan code ${event?.scanCode ?: 0}" to (event?.scanCode ?: 0)
    }

    var key: ConferenceKey? = null
    conferenceKeycodeMappers.asReversed().forEach {
        if (key == null) {
            key = it(effectiveKeyCode)
        }
    }
    if (key == null) {
        logger.debug("Unmatched key event {}", keyCodeString)
    } else {
        logger.debug("Mapped {} to {}", keyCodeString, key!!)
    }
    return key
}
