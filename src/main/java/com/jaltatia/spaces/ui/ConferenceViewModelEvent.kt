package com.jaltatia.spaces.ui

/**
 * Events that ConferenceViewModel sends once to ConferenceActivity.
 */
sealed class ConferenceViewModelEvent
