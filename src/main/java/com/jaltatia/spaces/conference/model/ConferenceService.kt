/*
 * Runs a conference as an Android service. On each start command it first, on Android O and later,
 * puts itself in the foreground with an ongoing notification titled by the space name from the
 * intent. It then tells the audio device manager the call started and acquires the
 * high-performance Wi-Fi lock made in onCreate. onDestroy undoes these steps in reverse: it
 * releases the lock if held, stops call audio and removes the notification. The notification
 * builder is a Context extension that, given a space id, adds a stop-sharing action.
 */
package com.jaltatia.spaces.conference.model

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.jaltatia.spaces.R
import com.jaltatia.spaces.createStopScreenSharingIntent
import com.briveza.log.UcLog

import dagger.android.DaggerService

import com.jaltatia.spaces.ui.MainActivity

import javax.inject.Inject

internal class ConferenceService : DaggerService() {
    private val logTag: String = "ConfServ"

    @Inject
    protected lateinit var audioDeviceManager: AudioDeviceManager

    @Inject
    protected lateinit var wifiManager: WifiManager
    internal lateinit var wifiLock: WifiManager.WifiLock

    /**
     * Matches startConferenceService, which uses startForegroundService from O on; a service
     * started that way must call startForeground soon after it starts.
     */
    private val shouldBeForegroundService: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    override fun onCreate() {
        super.onCreate()
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "Conference")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (shouldBeForegroundService) {
            UcLog.d(logTag, "Starting ConferenceService in foreground")
            // After a sticky restart the intent is null, so the name is empty and the notification
            // gets no title.
            val notification = buildForegroundNotification(intent.getSpaceName())
            startForeground(CONFERENCE_SERVICE_NOTIFICATION_ID, notification)
        }
        audioDeviceManager.onCallStart()
        wifiLock.acquire()
        // The system recreates the service after killing it and calls this again with a null
        // intent.
        return START_STICKY
    }

    override fun onDestroy() {
        // Releasing a lock that is not held throws, so it is checked first.
        if (wifiLock.isHeld) {
            wifiLock.release()
        }
        audioDeviceManager.onCallStop()
        if (shouldBeForegroundService) {
            UcLog.d(logTag, "Stopping ConferenceService in foreground")
            stopForeground(true)
        }
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? = null

}

/**
 * The conference's ongoing notification; while this device's screen is shared in the space
 * [stopSharingSpaceId], it offers to stop the sharing.
 */
internal fun Context.buildForegroundNotification(spaceName: String, stopSharingSpaceId: String? = null): Notification {
        val builder = NotificationCompat.Builder(this, CONFERENCE_NOTIFICATION_CHANNEL_ID)
        builder.setSmallIcon(R.drawable.ic_notification_active_call)
        if (spaceName.isNotBlank()) {
            builder.setContentTitle(spaceName)
        }
        builder.setContentText(this.getString(R.string.conference_notification_body))
        builder.setContentIntent(buildContentIntent())
        builder.setOngoing(true)
        builder.setShowWhen(false)
        if (stopSharingSpaceId != null) {
            // The action has no icon; FLAG_UPDATE_CURRENT makes an existing pending intent with
            // request code 0 take this intent's extras.
            builder.addAction(0, getString(R.string.menu_stop_sharing), PendingIntent.getActivity(this, 0,
                createStopScreenSharingIntent(stopSharingSpaceId), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
        }
        return builder.build()
    }

    private fun Context.buildContentIntent(): PendingIntent {
        val startAppIntent = Intent(this, MainActivity::class.java)
        return PendingIntent.getActivity(this, 0, startAppIntent, PendingIntent.FLAG_IMMUTABLE)
    }

