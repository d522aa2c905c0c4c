package com.jaltatia.spaces.ui.space.settings

/**
 * Data is being fetched
 */
object Loading : SpaceSettingsEvent()
