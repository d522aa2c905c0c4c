package com.jaltatia.spaces.model.external

import android.content.Context
import android.content.Intent

import dagger.android.DaggerBroadcastReceiver

import javax.inject.Inject

private const val EQUINOX_PACKAGE_NAME = "com.jaltatia.android.flare"

/**
 * Hears the Equinox client being installed, replaced or removed, so that the push notification
 * subscription is checked again against its presence.
 */
class ReceiverPackageTracking : DaggerBroadcastReceiver() {

    @Inject
    lateinit var equinoxPackageNotificationHandler: EquinoxPackageNotificationHandler

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.data?.schemeSpecificPart == EQUINOX_PACKAGE_NAME) {
            equinoxPackageNotificationHandler.onPackageNotificationEquinox()
        }
    }
}
