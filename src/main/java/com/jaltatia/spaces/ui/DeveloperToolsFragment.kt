/*
 * Builds a developer settings screen from an XML resource and, once it is created, wires each
 * entry to an action: hiding entries the device or flags rule out, closing the activity after a
 * lab change or token invalidation, wiping stored data and then ending the process, or crashing on
 * purpose.
 */
package com.jaltatia.spaces.ui

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import com.jaltatia.spaces.R
import com.jaltatia.spaces.device.DeviceCapabilities
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.injection.base.DaggerPreferenceFragmentCompat
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.auth.OAuthTokenCache
import com.jaltatia.spaces.util.killThreadByName
import javax.inject.Inject
import kotlin.system.exitProcess
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class DeveloperToolsFragment : DaggerPreferenceFragmentCompat() {

    private val log: Logger by lazy { LoggerFactory.getLogger("DeveloperTools") }

    @Inject protected lateinit var deviceCapabilities: DeviceCapabilities
    @Inject protected lateinit var tokenCache: OAuthTokenCache
    @Inject protected lateinit var currentUserManager: CurrentUserManager
    @DefaultSharedPreferences
    @Inject protected lateinit var sharedPreferences: SharedPreferences

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) =
        setPreferencesFromResource(R.xml.developer_tools_preferences, rootKey)

    /**
     * Both crash entries are hidden while this is false, and nothing in this class sets it to
     * true.
     */
    private var enableCrashOptions = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first: it inflates the preference XML, and every findPreference below would
        // return null before that.
        super.onCreate(savedInstanceState)
        // The !! requires the XML to define this key; the switch is shown only if the device
        // supports H.264 High Profile.
        findPreference<SwitchPreference>("high_profile_enabled")!!.apply {
            isVisible = deviceCapabilities.h264HighProfile
        }
        findPreference<Preference>("clear_app_data")?.apply {
            isVisible = false // must be explicitly enabled, to show it in the Settings
            setOnPreferenceClickListener {
                handleClearAppData()
                true
            }
        }
        findPreference<ListPreference>("spaces_lab")?.apply {
            // Returning true lets the new lab value be stored before the activity closes.
            setOnPreferenceChangeListener { _, _->
                activity?.finish()
                true
            }
        }
        findPreference<Preference>("invalidate_login_token")?.apply {
            setOnPreferenceClickListener {
                currentUserManager.invalidateToken()
                activity?.finish()
                true
            }
        }
        findPreference<Preference>("crash_java")?.apply {
            isVisible = enableCrashOptions // hide when disabled
            setOnPreferenceClickListener {
                log.info("User triggered Java crash")
                // The exception escapes the click handler on the main thread and crashes the app,
                // so the listener never returns.
                throw RuntimeException("Developer tools Java crash")
            }
        }
        findPreference<Preference>("crash_native")?.apply {
            isVisible = enableCrashOptions // hide when disabled
            setOnPreferenceClickListener {
                crashNative()
                true
            }
        }
    }

    private fun handleClearAppData() {
        val context = requireContext()
        // commit() writes synchronously, unlike apply(), so every clear finishes before
        // exitProcess ends the process below.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit()
        for (it in preferenceFiles) {
            context.deletePreferenceFile(it)
        }
        tokenCache.deleteOAuthTokenFile()
        // Ending the process drops any state still held in memory, so the next launch starts from
        // the wiped files.
        exitProcess(0)
    }

    private fun crashNative() {
        log.info("User triggered native crash")
        val activity = requireActivity()
        killThreadByName(activity, "CodecLooper")
    }
}
