/*
 * Calls saveAutoMuteAttendees on a SpaceSettingsViewModel set to a space from annsTeam on a local
 * SpacesBackend, then polls the space's stored settings until meetingOptions.autoMuteAttendeesMic
 * reads true, failing if it never does. The backend is stopped in finally.
 */
package com.jaltatia.spaces.ui.space.settings

import androidx.core.os.bundleOf
import backend.SpacesBackend
import com.jaltatia.spaces.model.annsTeam
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Space settings: a meeting option changed on the settings screen is saved at the server (POST topics/{id}). */
@RunWith(RobolectricTestRunner::class)
class SpaceSettingsViewModelTest {

    @Test
    fun autoMuteChangeIsSavedAtTheServer() = runBlocking {
        val backend = SpacesBackend().start()
        try {
            val team = backend.annsTeam(RuntimeEnvironment.getApplication())

            val viewModel = SpaceSettingsViewModel(team.users, team.api).apply { initialize() }
            // Selects the space by its id under SPACE_ID in a bundle; the save below applies to
            // this space.
            viewModel.setSpaceFromBundle(bundleOf("SPACE_ID" to team.stored.id))
            viewModel.saveAutoMuteAttendees(true)

            // saved() is null while meetingOptions is absent and false while only the key is
            // absent, so it reads true only after the save has reached the backend.
            val saved = { team.stored.settings.optJSONObject("meetingOptions")?.optBoolean("autoMuteAttendeesMic") }
            var tries = 0
            // The save completes asynchronously: tries++ < 100 compares before incrementing, so
            // there are at most 100 waits of 50 ms, about five seconds, each also idling the main
            // looper so work posted to it can run.
            while (saved() != true && tries++ < 100) {
                Thread.sleep(50)
                ShadowLooper.idleMainLooper()
            }
            assertEquals(true, saved())
        } finally {
            backend.stop()
        }
    }
}
