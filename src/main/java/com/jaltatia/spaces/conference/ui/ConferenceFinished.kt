/*
 * Singleton conference event signalling that the conference has finished.
 */
package com.jaltatia.spaces.conference.ui

object ConferenceFinished : ConferenceEvent()
