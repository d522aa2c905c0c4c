package com.jaltatia.spaces.ui.space.settings

/**
 * Activity to close
 */
object FinishActivity : SpaceSettingsEvent()
