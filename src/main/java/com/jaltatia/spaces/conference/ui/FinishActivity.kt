package com.jaltatia.spaces.conference.ui

/**
 * Tells the activity hosting an in-conference screen that it should finish.
 */
object FinishActivity : ConferenceMoreOptionsEvent()
