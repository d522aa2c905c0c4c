/*
 * An event carrying a ConferenceError; its toString prints the runtime class name and the error.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.conference.model.ConferenceError

data class ConferenceErrorEvent(val error: ConferenceError): ConferenceViewModelEvent() {

    override fun toString(): String {
        return "${this.javaClass.simpleName}($error)"
    }
}
