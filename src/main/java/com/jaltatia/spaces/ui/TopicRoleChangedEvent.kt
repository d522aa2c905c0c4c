/*
 * Singleton event with no data, so every emission is one shared instance.
 */
package com.jaltatia.spaces.ui

object TopicRoleChangedEvent : ConferenceViewModelEvent()
