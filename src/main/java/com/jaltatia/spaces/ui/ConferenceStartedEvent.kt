/*
 * A stateless singleton event signalling that a conference has started.
 */
package com.jaltatia.spaces.ui

object ConferenceStartedEvent : ConferenceViewModelEvent()
