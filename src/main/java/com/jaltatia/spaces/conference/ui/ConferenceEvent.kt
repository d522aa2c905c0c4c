/*
 * Sealed base for conference events, so a when over its subclasses can be exhaustive.
 */
package com.jaltatia.spaces.conference.ui

sealed class ConferenceEvent
