package com.jaltatia.spaces.ui.space.settings

/**
 * Event evented by viewModel to be observed by activity.
 */
sealed class SpaceSettingsEvent
