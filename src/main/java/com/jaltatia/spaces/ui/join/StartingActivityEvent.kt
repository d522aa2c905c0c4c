package com.jaltatia.spaces.ui.join

/**
 * Events that StartingActivityViewModel sends to StartingActivity.
 */
abstract class StartingActivityEvent
