/*
 * Switches app-wide night mode when a switch changes. A non-Boolean newValue makes the cast throw,
 * and returning true lets the value be stored.
 */
package io.zang.spaces

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference

internal object DarkModeChangeListener : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        AppCompatDelegate.setDefaultNightMode(
            if (newValue as Boolean) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
        return true
    }
}
