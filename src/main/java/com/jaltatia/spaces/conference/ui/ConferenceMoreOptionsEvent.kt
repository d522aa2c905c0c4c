/*
 * Sealed root of events the conference more-options view model emits.
 */
package com.jaltatia.spaces.conference.ui

sealed class ConferenceMoreOptionsEvent
