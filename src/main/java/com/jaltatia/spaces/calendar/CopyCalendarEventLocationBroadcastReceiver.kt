/*
 * Copies the text in the CALENDAR_EVENT_LOCATION extra to the clipboard whenever this receiver
 * gets a broadcast.
 */
package com.jaltatia.spaces.calendar

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject

class CopyCalendarEventLocationBroadcastReceiver : DaggerBroadcastReceiver() {

    @Inject
    protected lateinit var clipBoardManager: ClipboardManager

    override fun onReceive(context: Context, intent: Intent) {
        // This performs the Dagger injection, so it must run before clipBoardManager is used.
        super.onReceive(context, intent)

        val eventLocation = intent.getStringExtra("CALENDAR_EVENT_LOCATION")

        clipBoardManager.setPrimaryClip(ClipData.newPlainText("CALENDAR_EVENT_LOCATION", eventLocation))
    }
}
