package com.jaltatia.spaces.api

/**
 * Creates [EntryExitTonesRequest] from information whether the entry/exit tones should be disabled.
 *
 * @return [EntryExitTonesRequest] built.
 */
val Boolean.asEntryExitTonesRequest: EntryExitTonesRequest
    get() = EntryExitTonesRequest(
            ContentMeetingSettingsDisableEntryExitTones(MeetingSettingsDisableEntryExitTones(this))
    )
