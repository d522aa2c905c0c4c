/*
 * Looks up the direct space shared with a username, then opens it and starts a conference call, or
 * shows a toast naming the user when the lookup fails.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.GetSpaceFailure
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.ui.direct.launchDirectSpaceAndStartConference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.callUserWithSpacesInternal(session: LoginSession, username: String) {
    val result = session.getDirectSpaceByUsername(username)

    // The lookup runs on the caller's dispatcher; only the handling of its result moves to the
    // main thread, where the launch and the toast must run.
    withContext(Dispatchers.Main) {
        when (result) {
            is GetSpaceSuccess -> launchDirectSpaceAndStartConference(result.space.identity)
            is GetSpaceFailure -> {
                val message = getString(R.string.user_not_found_error_message, username)
                showToast(message)
            }
        }
    }
}
