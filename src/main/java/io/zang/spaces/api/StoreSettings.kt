/*
 * Persists notification switches as booleans in a private SharedPreferences file named by ID, one
 * key per switch formed as "canNotify" plus an id. The public extensions map the global switch to
 * id "cfg", the sound switch to "snd" and each topic to "T" plus its lower-cased id, all through
 * one read and write helper pair, so a switch that was never set reads as enabled.
 */
package io.zang.spaces.api

import android.content.Context
import android.content.SharedPreferences
import com.briveza.log.UcLog
import java.util.Locale

private const val ID = "StoreSettings"

private fun Context.getTopicSettingPreferences(): SharedPreferences = getSharedPreferences(ID, Context.MODE_PRIVATE)
@Synchronized private fun Context.setCanNotifyForId(
    iden: String,
    canNotify: Boolean
) {
    // Writes and logs only on a change, so storing the value already held, including true for an
    // unset key, does nothing; commit saves synchronously.
    if (canNotifyForId(iden) != canNotify) {
        val settings = getTopicSettingPreferences()
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putBoolean("canNotify$iden", canNotify)
        editor.commit()
        UcLog.d(ID, "$iden=${if (canNotify) "Y" else "N"}")
    }
}

@Synchronized private fun Context.canNotifyForId(iden: String): Boolean {
    val settings = getTopicSettingPreferences()
    return settings.getBoolean("canNotify$iden", true); //default - notify
}

fun Context.canShowNotifications(): Boolean {
    return canNotifyForId("cfg")
}

fun Context.setCanShowNotifications(canNotify: Boolean) {
    setCanNotifyForId("cfg", canNotify)
}

fun Context.canShowNotificationsForTopic(topicId: String): Boolean {
    // Same key form as the setter, which stores topic ids in lower case
    val lowerTopicId = topicId.lowercase(Locale.getDefault())
    return canNotifyForId("T$lowerTopicId")
}

fun Context.setCanShowNotificationsForTopic(topicId: String, canNotify: Boolean) {
    // For example topic "AbC" uses the key "canNotifyTabc"; the default locale decides how letters
    // are lower-cased.
    val lowerTopicId = topicId.lowercase(Locale.getDefault())
    setCanNotifyForId("T$lowerTopicId", canNotify)
}

val Context.canPlayNotificationSound: Boolean
    get() = canNotifyForId("snd")

fun Context.setCanPlayNotificationSound(canSound: Boolean) {
    setCanNotifyForId("snd", canSound)
}
