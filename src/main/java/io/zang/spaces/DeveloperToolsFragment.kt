/*
 * Builds the developer settings screen from an XML resource and wires handlers to its entries by
 * key; the safe calls skip any key that is missing from the XML. The handlers clear stored data,
 * invalidate the login token, change night mode or trigger crash actions. Several of them finish
 * the host activity.
 */
package io.zang.spaces

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import com.jaltatia.spaces.R
import com.jaltatia.spaces.injection.DaggerPreferenceFragmentCompat
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.auth.OAuthTokenCache
import com.jaltatia.spaces.util.killThreadByName
import com.briveza.log.UcLog
import com.briveza.os.DroidTweaks
import javax.inject.Inject

class DeveloperToolsFragment : DaggerPreferenceFragmentCompat() {
    /**
     * Stays false in this class, so both crash entries are created hidden.
     */
    private var enableCrashOptions = false

    @Inject
    protected lateinit var tokenCache: OAuthTokenCache

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.developer_tools_preferences, rootKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findPreference<Preference>("clear_app_data")?.run {
            // The entry starts hidden, so its handler runs only if something else makes it
            // visible.
            isVisible = false
            setOnPreferenceClickListener {
                handleClearAppData()
                true
            }
        }

        findPreference<ListPreference>("spaces_lab")?.apply {
            // Any new value finishes the host activity, and returning true still lets the new
            // value be saved.
            setOnPreferenceChangeListener { _, _ ->
                activity?.finish()
                true
            }
        }

        findPreference<SwitchPreference>("pref_enable_dark_mode")?.apply {
            onPreferenceChangeListener = DarkModeChangeListener
        }

        findPreference<Preference>("invalidate_login_token")?.apply {
            setOnPreferenceClickListener {
                // The token is invalidated before the activity finishes, so the screen closes only
                // after that call returns.
                currentUserManager.invalidateToken()
                activity?.finish()
                true
            }
        }

        findPreference<Preference>("crash_java")?.apply {
            isVisible = enableCrashOptions
            onPreferenceClickListener = JavaCrashPreferenceListener
        }
        findPreference<Preference>("crash_native")?.apply {
            isVisible = enableCrashOptions
            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                crashNative()
                true
            }
        }
    }

    /**
     * Clears application data, deletes the OAuth token file and shuts down
     * DroidTweaks.
     */
    private fun handleClearAppData() {
        val context = requireContext()
        // commit writes synchronously, so the default preferences are empty before the named files
        // and the token file are cleared.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit()

        // Clear the named preference files
        preferenceFiles.forEach { prefFilename ->
            context.deletePreferenceFile(prefFilename)
        }

        tokenCache.deleteOAuthTokenFile()

        // Shutdown comes last, after all stored data has been removed.
        DroidTweaks.shutdown()
    }

    private fun crashNative() {
        UcLog.i(logTag, "User triggered native crash")
        val context = requireActivity()
        killThreadByName(context, "CodecLooper")
    }
}
