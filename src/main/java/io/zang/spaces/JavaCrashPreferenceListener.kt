/*
 * Logs, then throws a RuntimeException from the click handler, so it never returns a value.
 */
package io.zang.spaces

import androidx.preference.Preference
import com.briveza.log.UcLog

internal object JavaCrashPreferenceListener : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        UcLog.i(logTag, "User triggered Java crash")
        throw RuntimeException("Developer tools Java crash")
    }
}
