/*
 * Callbacks for new and cleared conferences, each with an empty default.
 */
package com.jaltatia.spaces.platform

interface ConferenceManagerListener {
	fun onNewConference(referrer: String) {}

	fun onCurrentConferenceCleared(auxiliary: Boolean) {}
}
