package com.jaltatia.spaces.ui

/**
 * SpaceActivity events.
 */
sealed class SpaceActivityEvent
