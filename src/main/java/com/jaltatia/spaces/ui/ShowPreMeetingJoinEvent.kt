/*
 * Single stateless event asking the conference screen to show pre-meeting join.
 */
package com.jaltatia.spaces.ui

object ShowPreMeetingJoinEvent : ConferenceViewModelEvent()
