/*
 * This is the waiting-room view model, which adds nothing to the shared pre-meeting join logic and
 * only passes along its injected dependencies.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.platform.AudioDeviceManager
import dagger.Lazy
import javax.inject.Inject

class WaitingRoomViewModel @Inject constructor(
    currentUserManager: CurrentUserManager,
    audioDeviceManagerLazy: Lazy<AudioDeviceManager>
) :
    AbstractPreMeetingJoinViewModel(currentUserManager, audioDeviceManagerLazy)
