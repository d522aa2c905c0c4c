/*
 * Finds the direct space for a username and opens it on its chat tab, or shows a user-not-found
 * toast naming that user when the lookup fails.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.GetSpaceFailure
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.ui.direct.launchDirectSpace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.chatWithUserInternal(session: LoginSession, username: String) {
    val result = session.getDirectSpaceByUsername(username)

    // The lookup stays on the calling coroutine's dispatcher; only the activity launch and the
    // toast are moved to the main thread.
    withContext(Dispatchers.Main) {
        when (result) {
            is GetSpaceSuccess -> launchDirectSpace(result.space, initialTabType = SpaceTabType.CHAT_TAB)
            is GetSpaceFailure -> {
                val message = getString(R.string.user_not_found_error_message, username)
                showToast(message)
            }
        }
    }
}
