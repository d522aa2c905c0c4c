package com.jaltatia.spaces.ui.direct

/**
 * Shared keys; sender and receiver must use these same constants.
 */
const val AUDIO_CALL_PHONE_NUMBER = "AUDIO_CALL_PHONE_NUMBER"
const val SHOW_PHONE_NUMBERS_REQUEST = "SHOW_PHONE_NUMBERS_REQUEST"
