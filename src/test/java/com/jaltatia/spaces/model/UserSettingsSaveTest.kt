/*
 * Ann's session saves a UserSettings value, and the test reads the JSON settings the backend
 * stored for her. The fields are stored under other keys and shapes, and the asserts pin both. The
 * backend is stopped in finally.
 */
package com.jaltatia.spaces.model

import backend.SpacesBackend
import com.jaltatia.spaces.api.json.UserSettings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The settings screen saves the user's settings: the server keeps them as the user set them. */
@RunWith(RobolectricTestRunner::class)
class UserSettingsSaveTest {

    @Test
    fun saveSettingsStoresThemAtTheServer() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val backend = SpacesBackend().start()
        try {
            val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann")
            val session = backendSession(app, "token-ann", "Ann")

            session.saveSettings(UserSettings(id = ann.id, showPreMeetingJoin = false, notificationsDisabled = true))

            // showPreMeetingJoin = false is stored inverted, as disablePreviewWhenJoin = true.
            assertEquals(true, backend.store.users[ann.id]!!.settings.optBoolean("disablePreviewWhenJoin"))
            // notificationsDisabled = true is stored as the string "none" under dNotif.
            assertEquals("none", backend.store.users[ann.id]!!.settings.optString("dNotif"))
        } finally {
            backend.stop()
        }
    }
}
