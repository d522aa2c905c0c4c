/*
 * Tells its registered listeners whether a call is active, which it works out from the conference
 * manager and the call manager each time notifyActiveCallListeners runs.
 */
package com.jaltatia.spaces.conference.model

import com.jaltatia.spaces.call.CallManager
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ActiveCallNotifierImpl @Inject constructor(
    private val conferenceManager: ConferenceManager,
    private val callManager: CallManager,
) : ActiveCallMonitor, ActiveCallNotifier {

    private val activeCallListeners = CopyOnWriteArraySet<ActiveCallMonitorListener>()

    override fun isActiveCall(): Boolean {
        // Active while the conference manager holds a conference or the call manager has any call.
        return (conferenceManager.conference != null) || callManager.hasAnyCalls
    }

    override fun addActiveCallListener(listener: ActiveCallMonitorListener) {
        activeCallListeners.add(listener)
    }

    override fun removeActiveCallListener(listener: ActiveCallMonitorListener) {
        activeCallListeners.remove(listener)
    }

    override fun notifyActiveCallListeners() {
        // Computed once, so every listener gets the same value; listeners are called even when the
        // value hasn't changed.
        isActiveCall().let { isActiveCall ->
            activeCallListeners.forEach { it.onActiveCallChange(isActiveCall) }
        }
    }
}
