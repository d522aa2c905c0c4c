package com.jaltatia.spaces.ui

/**
 * Indicates that another tab should be displayed.
 *
 * @param tab indicates which tab should be displayed.
 */
data class ChangeTabEvent(
    val tab: SpaceTabType
) : SpaceActivityEvent()
