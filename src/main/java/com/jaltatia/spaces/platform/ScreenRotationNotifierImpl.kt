/*
 * Sends screen orientation changes to registered listeners. On construction the object registers
 * itself as a receiver for configuration change broadcasts. Each broadcast reads the current
 * orientation and notifies every listener only when it differs from the last one seen, while
 * currentOrientation always reads the live configuration.
 */
package com.jaltatia.spaces.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.jaltatia.android.spaces.utilities.ScreenRotationListener
import com.jaltatia.android.spaces.utilities.ScreenRotationNotifier
import com.jaltatia.spaces.injection.ApplicationContext

import java.util.concurrent.CopyOnWriteArraySet

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ScreenRotationNotifierImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : BroadcastReceiver(), ScreenRotationNotifier {

    /**
     * Copy-on-write set: duplicate listeners are ignored, and listeners can be added or removed
     * while a notification is iterating.
     */
    private val listeners = CopyOnWriteArraySet<ScreenRotationListener>()
    override val currentOrientation: Int
        get() = context.resources.configuration.orientation
    private var previousOrientation: Int? = null

    init {
        register(context)
    }

    override fun addScreenRotationListener(listener: ScreenRotationListener) {
        listeners.add(listener)
    }

    override fun removeScreenRotationListener(listener: ScreenRotationListener) {
        listeners.remove(listener)
    }

    private fun register(context: Context) {
        val filter = IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED)
        context.registerReceiver(this, filter)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val orientation = context.resources.configuration.orientation
        // The first broadcast always notifies, and later ones notify only on a change. For
        // example, a configuration change that leaves portrait as portrait notifies nobody.
        if (previousOrientation == null || previousOrientation != orientation) {
            previousOrientation = orientation
            listeners.forEach { listener -> listener.onScreenRotated(orientation) }
        }
    }
}
