package com.jaltatia.spaces.ui.space.settings

/**
 * Data is loaded
 */
object Idle : SpaceSettingsEvent()
