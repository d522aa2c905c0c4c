/*
 * Registers once with the process lifecycle and passes its start and stop callbacks on to
 * listeners as foreground and background calls. Listeners may be added or removed from any thread.
 */
package com.jaltatia.spaces.ui

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Follows the process lifecycle: the application is in the foreground while any of its activities
 * is started.
 */
@Singleton
class ApplicationLifecycleObserverImpl @Inject constructor() : ApplicationLifecycleObserver, DefaultLifecycleObserver {

    private val processLifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle
    /**
     * A listener added twice is held once, and one that removes itself during a callback does not
     * disturb the iteration.
     */
    private val listeners: MutableSet<ApplicationLifecycleListener> = CopyOnWriteArraySet()

    init {
        // A lifecycle takes observers on the main thread only.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Adding an observer to a lifecycle that is already started replays onStart, so
            // listeners present then get a foreground call.
            processLifecycle.addObserver(this)
        } else {
            Handler(Looper.getMainLooper()).post { processLifecycle.addObserver(this) }
        }
    }

    /**
     * STARTED and RESUMED count as foreground; any earlier state counts as background.
     */
    override val isApplicationOnBackground: Boolean
        get() = !processLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    override fun onStart(owner: LifecycleOwner) {
        listeners.forEach { it.onApplicationForeground() }
    }

    override fun onStop(owner: LifecycleOwner) {
        listeners.forEach { it.onApplicationBackground() }
    }

    override fun addLifecycleListener(listener: ApplicationLifecycleListener) {
        listeners += listener
    }

    override fun removeLifecycleListener(listener: ApplicationLifecycleListener) {
        listeners -= listener
    }
}
