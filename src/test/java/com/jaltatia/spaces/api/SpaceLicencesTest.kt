package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.json.SpaceSettingsData
import com.jaltatia.spaces.util.moshi
import org.junit.Assert.assertEquals
import org.junit.Test

/** A space's features follow the licences ("mdLic") that the server sends with its settings. */
class SpaceLicencesTest {

    private fun SpaceSettings.update(json: String) =
        updateFromSettingsData(moshi.adapter(SpaceSettingsData::class.java).fromJson(json)!!)

    private val SpaceSettings.gates
        get() = listOf(isAudioOrVideoLicensed(), isVideoLicensed(), isRecordingLicensed(), canDialin(), isLiveCaptionLicensed())

    @Test
    fun licencesGateFeaturesAndAListReplacesTheLast() {
        val settings = SpaceSettings()
        assertEquals(listOf(false, false, false, false, false), settings.gates)

        settings.update("""{"mdLic": ["AUDIO", "dialin", "HOLOGRAM"]}""")
        assertEquals(listOf(true, false, false, true, false), settings.gates)

        // settings without a licence list keep the licences; a new list replaces them; an empty one drops them all
        settings.update("""{"confPin": "1234"}""")
        assertEquals(listOf(true, false, false, true, false), settings.gates)
        settings.update("""{"mdLic": ["VIDEO", "RECORDING", "live-caption"]}""")
        assertEquals(listOf(true, true, true, false, true), settings.gates)
        settings.update("""{"mdLic": []}""")
        assertEquals(listOf(false, false, false, false, false), settings.gates)
    }
}
