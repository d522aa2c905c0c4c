/*
 * Helpers for one device build. Two functions broadcast call-state intents on the same action: one
 * marks a meeting failed at once, and the other marks it ended after a delay. Both use a callId of
 * Int.MAX_VALUE, so a receiver can pair them. The other helpers check the device model and open a
 * calendar activity.
 */
package com.jaltatia.vantage.basic.vantagelibrary

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun broadcastMeetingFailedForVantage(context: Context) {
    context.sendBroadcast(Intent("com.jaltatia.android.deskphoneservices.action.CALL_STATE")
            .putExtra("callId", Int.MAX_VALUE)
            .putExtra("callState", CallStateReceiver.CSDKCallState.FAILED.toString())
    )
}

fun broadcastMeetingEndedForVantage(context: Context, delayMillis: Long) {
    // GlobalScope ties the delayed broadcast to no lifecycle, so it still fires after the caller
    // is gone; delayMillis is in milliseconds.
    GlobalScope.launch {
        delay(delayMillis)
        context.sendBroadcast(Intent("com.jaltatia.android.deskphoneservices.action.CALL_STATE")
                .putExtra("callState", CallStateReceiver.CSDKCallState.ENDED.toString())
                .putExtra("callId", Int.MAX_VALUE)
        )
    }
}

/**
 * True only when Build.MODEL equals the fixed model string exactly, case included.
 */
fun isVantage() = Build.MODEL == "Jaltatia Vantage"


fun launchVantageConnectCalendar(context: Context) {
    // The launch intent is looked up by package only to confirm the package is installed; action
    // and component are then overwritten so the fixed calendar component opens.
    val intent = context.packageManager.getLaunchIntentForPackage(VC_CALENDAR_COMPONENT.packageName)?.apply {
        action = Intent.ACTION_MAIN
        component = VC_CALENDAR_COMPONENT
    }

    if (intent != null) {
        context.startActivity(intent)
    } else {
        Log.d("VantageUtils", "launchVantageConnectCalendar intent is null")
    }
}
