package com.jaltatia.spaces.ui.space.settings

import androidx.core.os.bundleOf
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.signedInStart
import io.zang.spaces.api.LoganAPI
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Space settings: a meeting option changed on the settings screen is saved at the server (POST topics/{id}). */
@RunWith(RobolectricTestRunner::class)
class SpaceSettingsViewModelTest {

    @Test
    fun autoMuteChangeIsSavedAtTheServer() = runBlocking<Unit> {
        val start = signedInStart()
        try {
            val team = start.backend.addSpace("Team", start.user)
            start.session.fetchSpace(team.id) as GetSpaceSuccess

            val viewModel = SpaceSettingsViewModel(start.users, LoganAPI.shared()).apply { initialize() }
            viewModel.setSpaceFromBundle(bundleOf("SPACE_ID" to team.id))
            viewModel.saveAutoMuteAttendees(true)

            idleUntil("the saved option") {
                team.settings.optJSONObject("meetingOptions")?.optBoolean("autoMuteAttendeesMic")?.takeIf { it }
            }
        } finally {
            start.stop()
        }
    }
}
