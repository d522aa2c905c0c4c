/*
 * Shuts the conference down as soon as the login session begins stopping.
 */
package com.jaltatia.spaces.conference.model

import com.jaltatia.spaces.model.LoginListener

internal class ConferenceLoginListener(private val conference: AbstractConference) : LoginListener {
  override fun onLoginSessionStopping() {
    conference.shutdown()
  }
}
