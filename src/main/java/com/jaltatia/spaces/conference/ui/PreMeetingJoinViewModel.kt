/*
 * Extends the shared pre-meeting view model with an editable guest display name, which is seeded
 * from userInfo once the space loads. It also adds a suspend call that renames the guest through
 * the inherited loginSession on the IO dispatcher and returns the User that call yields.
 */
package com.jaltatia.spaces.conference.ui

import com.jaltatia.spaces.api.User
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.platform.AudioDeviceManager
import com.jaltatia.spaces.ui.AbstractPreMeetingJoinViewModel
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreMeetingJoinViewModel @Inject constructor(
    currentUserManager: CurrentUserManager,
    audioDeviceManagerLazy: Lazy<AudioDeviceManager>
) : AbstractPreMeetingJoinViewModel(currentUserManager, audioDeviceManagerLazy) {

    var anonymousUserDisplayName = ""

    internal var needToClearWebRTCSession = true

    override fun onSpaceLoaded() {
        anonymousUserDisplayName = userInfo.displayName
    }

    suspend fun changeGuestUserDisplayName(newDisplayName: String): User = withContext(Dispatchers.IO) {
        loginSession.changeGuestUserDisplayName(newDisplayName)
    }
}
