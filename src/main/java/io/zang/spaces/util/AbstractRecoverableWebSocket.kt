/*
 * Keeps a web socket connected while the network, device idle and interactive state, and app
 * foreground state allow it, retrying after failures and suspending when conditions turn against
 * connecting. Subclasses open and close the real socket; this class runs a state machine guarded
 * by one Mutex. Public calls and monitor or lifecycle callbacks launch coroutines through runAsync
 * that take the lock, while OkHttp listener callbacks block their own thread in runBlocking to
 * take it. open registers the lifecycle observer and network listener, and close removes them and
 * returns to IDLE.
 */
package io.zang.spaces.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.Lifecycle.Event.ON_STOP
import androidx.lifecycle.Lifecycle.State.STARTED
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.jaltatia.spaces.util.getObjectIdentity
import com.briveza.log.UcLog
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

abstract class AbstractRecoverableWebSocket(
    private val networkStatusMonitor: NetworkStatusMonitor,
    protected val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
    protected val lifecycle: Lifecycle? = null
) : WebSocketListener(), LifecycleObserver, NetworkStatusListener {

    protected open val logTag = "WebSocket"

    /**
     * Serialises every state change; every method that ends in Locked, or that checks isLocked,
     * expects its caller to already hold it.
     */
    protected val mutex = Mutex()

    /**
     * The setter's check only proves that some coroutine holds the mutex, not that the caller
     * does.
     */
    internal var state: WebSocketState = WebSocketState.IDLE
        set(newState) {
            check(mutex.isLocked)
            if (field != newState) {
                field = newState
            }
        }

    protected open val connected: Boolean
        get() = state == WebSocketState.CONNECTED

    protected val networkAvailable: Boolean
        get() = networkStatusMonitor.getNetworkAvailable()

    /**
     * Re-evaluates the connection only on a real change, so assigning the same value schedules no
     * work.
     */
    var maintainConnectionInBackground = true
        set(value) {
            if (field != value) {
                field = value
                updateTargetConnectionState("Maintain connection in background changed to $value")
            }
        }

    /**
     * Supplies retry delays, built with 500 ms and 5000 ms; it is reset after a successful open
     * and when a suspended connection resumes.
     */
    private val delayCalculator = BackOffTimeCalculator(500L, 5 * 1000L)
    private var job: Job? = null

    protected abstract suspend fun doOpenSocket()

    protected abstract fun doCloseSocket(code: Int = 1000, reason: String? = null)

    protected abstract val socketOpen: Boolean

    /**
     * Compared by identity in onClosed to tell the live socket from one already replaced.
     */
    protected abstract val socketObject: Any?

    protected fun isDeviceIdle() = networkStatusMonitor.isDeviceIdle()

    protected fun isDeviceInteractive() = networkStatusMonitor.isDeviceInteractive()

    /**
     * With no lifecycle this is always false, so in that case only an existing connection survives
     * when background connections are off.
     */
    protected fun isApplicationInForeground() =
        lifecycle?.currentState?.isAtLeast(STARTED) ?: false

    /**
     * When maintainConnectionInBackground is true, only network availability and device idle
     * count. Otherwise the device must also be interactive, and the app in the foreground or
     * already connected. Example: network up, not idle, interactive, app in background, state
     * CONNECTED gives true, so the link is kept; the same conditions in state SUSPENDED give
     * false, so it does not resume.
     */
    protected open val shouldConnect: Boolean
        get() {
            val networkConditionsAllowConnection = networkAvailable && !isDeviceIdle()
            return if (networkConditionsAllowConnection && !maintainConnectionInBackground) {
                networkConditionsAllowConnection && isDeviceInteractive() &&
                        (isApplicationInForeground() || connected)
            } else {
                networkConditionsAllowConnection
            }
        }

    /**
     * Produces e.g. "<identity connected using socket>" when connected, or "<identity suspended>"
     * for other states.
     */
    override fun toString(): String {
        return StringBuilder(128).apply {
            append("<${getObjectIdentity(this@AbstractRecoverableWebSocket)} ")
            if (state == WebSocketState.CONNECTED) {
                append("connected using $socketObject")
            } else {
                append(state.toString().lowercase(Locale.ROOT))
            }
            append(">")
        }.toString()
    }

    /**
     * Returns at once; the open runs later on coroutineDispatcher under the mutex.
     */
    fun open(url: String) {
        runAsync {
            openInternal(url)
        }
    }

    /**
     * Ignored while CONNECTING or CONNECTED; from any other state it registers for lifecycle and
     * network events before trying to connect.
     */
    protected suspend fun openInternal(url: String) {
        mutex.withLock {
            when (state) {
                WebSocketState.CONNECTING,
                WebSocketState.CONNECTED -> {
                    UcLog.w(logTag, "Called open() while in $state state")
                    return
                }
                else -> {
                    // Lifecycle observers are added and removed on the main thread only.
                    lifecycle?.let { withContext(Dispatchers.Main) { it.addObserver(this@AbstractRecoverableWebSocket) } }
                    networkStatusMonitor.addListener(this@AbstractRecoverableWebSocket)
                    saveWebSocketUrl(url)
                    openSocket()
                }
            }
        }
    }

    /**
     * Does nothing while CLOSING. State becomes CONNECTING only after doOpenSocket returns, and
     * any pending retry is cancelled first so two opens cannot race.
     */
    internal suspend fun openSocket() {
        check(mutex.isLocked)
        if (state != WebSocketState.CLOSING) {
            cancelRetryTimer()
            if (shouldConnect) {
                doOpenSocket()
                state = WebSocketState.CONNECTING
            } else {
                state = WebSocketState.SUSPENDED
            }
        }
    }

    open fun close(code: Int = 1000, reason: String? = null) {
        runAsync {
            closeInternal(code, reason)
        }
    }

    /**
     * The Main-thread switch for removeObserver happens while the lock is still held, so no other
     * state change can slip in between CLOSING and IDLE.
     */
    protected suspend fun closeInternal(code: Int = 1000, reason: String? = null) {
        mutex.withLock {
            UcLog.d(logTag, "Closing websocket")
            state = WebSocketState.CLOSING
            cancelRetryTimer()
            lifecycle?.let { withContext(Dispatchers.Main) { it.removeObserver(this@AbstractRecoverableWebSocket) } }
            networkStatusMonitor.removeListener(this)
            doCloseSocket(code, reason)
            state = WebSocketState.IDLE
        }
    }

    /**
     * doOpenSocket takes no URL, so this empty hook is where a subclass can keep the one passed to
     * open.
     */
    protected open fun saveWebSocketUrl(url: String) {

    }

    /**
     * Re-evaluates first, which may resume a SUSPENDED socket. A pending retry is then skipped and
     * reconnected at once; openSocket cancels the old retry job.
     */
    override fun onNetworkAvailable() {
        runAsync {
            mutex.withLock {
                updateTargetConnectionStateLocked("Network available")
                if (state == WebSocketState.WAITING_TO_RETRY) {
                    doCloseSocket()
                    openSocket()
                }
            }
        }
    }

    override fun onNetworkLost() {
        updateTargetConnectionState("Network lost")
    }

    override fun onDeviceIdleStateChanged(idleState: Boolean) {
        updateTargetConnectionState("Idle state changed to $idleState")
    }

    override fun onDeviceInteractiveStateChanged(interactiveState: Boolean) {
        updateTargetConnectionState("Interactive state changed to $interactiveState")
    }

    @OnLifecycleEvent(ON_START)
    protected fun onForeground() {
        updateTargetConnectionState("In foreground")
    }

    @OnLifecycleEvent(ON_STOP)
    protected fun onBackground() {
        updateTargetConnectionState("In background")
    }

    protected fun updateTargetConnectionState(reason: String) {
        runAsync {
            mutex.withLock {
                updateTargetConnectionStateLocked(reason)
            }
        }
    }

    /**
     * Only moves between active states and SUSPENDED: an active state whose conditions fail is
     * closed and suspended, and a SUSPENDED one whose conditions hold reopens with a fresh
     * backoff. IDLE and CLOSING are left alone.
     */
    internal suspend fun updateTargetConnectionStateLocked(reason: String) {
        check(mutex.isLocked)
        UcLog.d(logTag, "$reason: updateTargetConnectionState " +
                "(networkAvailable: $networkAvailable, idle: ${isDeviceIdle()}" +
                (if (!maintainConnectionInBackground)
                    ", interactive: ${isDeviceInteractive()}, foreground: ${isApplicationInForeground()}"
                else "") +
                ") -> ${shouldConnect}")
        when (state) {
            WebSocketState.CONNECTING, WebSocketState.CONNECTED, WebSocketState.WAITING_TO_RETRY -> {
                if (!shouldConnect) {
                    UcLog.d(logTag, "Suspending connection")
                    cancelRetryTimer()
                    doCloseSocket()
                    state = WebSocketState.SUSPENDED
                }
            }
            WebSocketState.SUSPENDED -> {
                if (shouldConnect) {
                    UcLog.d(logTag, "Resuming suspended connection")
                    resetDelayCalculator()
                    openSocket()
                }
            }
            else -> {
            }
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        // Blocks the OkHttp callback thread until the lock is free, so the open is recorded in
        // order with pending coroutine work.
        runBlocking {
            mutex.withLock("onOpen") {
                onSocketOpened()
            }
        }
    }

    /**
     * Overrides must keep the lock held; resetting the calculator makes the next failure start
     * from the initial delay again.
     */
    protected open suspend fun onSocketOpened() {
        check(mutex.isLocked)
        state = WebSocketState.CONNECTED
        resetDelayCalculator()
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // Built before locking so the message work is not done while holding the mutex.
        val failureMessage = webSocketFailureMessage(t, response)
        runBlocking {
            mutex.withLock("onFailure") {
                when (state) {
                    // In these states the socket was already closed by this class, so a late
                    // failure report changes nothing.
                    WebSocketState.IDLE, WebSocketState.SUSPENDED -> return@withLock
                    else -> {
                        UcLog.w(logTag, "Web socket failure: $failureMessage")
                        if (shouldConnect) {
                            retryAfterDelay()
                        } else {
                            doCloseSocket()
                            state = WebSocketState.SUSPENDED
                        }
                    }
                }
            }
        }
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        runBlocking {
            mutex.withLock("onClosed") {
                UcLog.d(logTag, "Web socket has been closed: $code $reason")
                // A remote close of the current live connection is retried or suspended like a
                // failure; a late close of a socket already replaced is ignored.
                cancelRetryTimer()
                if (state == WebSocketState.CONNECTED && webSocket === socketObject) {
                    if (shouldConnect) {
                        retryAfterDelay()
                    } else {
                        doCloseSocket()
                        state = WebSocketState.SUSPENDED
                    }
                }
            }
        }
    }

    protected fun resetDelayCalculator() {
        delayCalculator.reset()
    }

    /**
     * Caller must hold the lock. The launched job waits outside the lock, then rechecks
     * WAITING_TO_RETRY, because a network change, suspension or close may have moved the state
     * during the delay.
     */
    protected fun retryAfterDelay() {
        check(mutex.isLocked)
        val delayMillis = delayCalculator.next()
        UcLog.d(logTag, "Scheduling retry in ${delayMillis}ms")
        state = WebSocketState.WAITING_TO_RETRY
        job = runAsync {
            delay(delayMillis)
            mutex.withLock("retryAfterDelay") {
                if (state == WebSocketState.WAITING_TO_RETRY) {
                    // Drops the failed socket before opening a new one.
                    doCloseSocket()
                    openSocket()
                }
            }
        }
    }

    /**
     * A job being cancelled here is either in delay or waiting for the mutex, since the caller
     * holds the lock; both points are cancellable.
     */
    private fun cancelRetryTimer() {
        check(mutex.isLocked)
        if (job != null) {
            job?.cancel()
            job = null
        }
    }

    /**
     * Launches in GlobalScope, so jobs are not tied to any lifetime; only the retry job is kept
     * and cancelled.
     */
    protected fun runAsync(block: suspend CoroutineScope.() -> Unit) =
        GlobalScope.launch(coroutineDispatcher, block = block)
}
