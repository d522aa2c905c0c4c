/*
 * Lets callers add and remove listeners for conference manager events.
 */
package com.jaltatia.spaces.platform

interface ConferenceManagerRegistrar {
	fun addListener(listener: ConferenceManagerListener)
	fun removeListener(listener: ConferenceManagerListener)
}
