/*
 * Keeps an OkHttp WebSocket listener connected, suspended or retrying with backoff, depending on
 * network availability, device idle and interactive state, and the app lifecycle. Subclasses
 * supply the socket through doOpenSocket, doCloseSocket, socketObject and socketOpen. The public
 * open and close calls launch coroutines that take the shared mutex, and the state setter requires
 * that mutex, so transitions are serialized. Network and lifecycle signals go through
 * updateTargetConnectionStateLocked, which compares state with shouldConnect to suspend or resume.
 * OkHttp callbacks block on the same mutex to move to CONNECTED, schedule a retry, or suspend.
 */
package com.jaltatia.android.spaces.utilities

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class AbstractRecoverableWebSocket(
    private val networkStatusMonitor: NetworkStatusMonitor,
    protected val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
    protected val lifecycle: Lifecycle? = null,
    protected val logTag: String? = null
) : WebSocketListener(), DefaultLifecycleObserver, NetworkStatusListener {

    /**
     * Handle of the pending delayed retry launched by retryAfterDelay. It is only replaced or
     * cleared under the mutex, and cancelRetryTimer cancels it.
     */
    internal var job: Job? = null

    protected val log: Logger = LoggerFactory.getLogger(logTag ?: objectIdentity)

    protected val coroutineScope = CoroutineScope(coroutineDispatcher)

    protected val mutex = Mutex()

    /**
     * The setter throws IllegalStateException unless the mutex is locked, so every write must come
     * from inside a withLock block. Assigning the current value does nothing.
     */
    var state = WebSocketState.IDLE
        protected set(value) {
            // must be set under mutex
            check(mutex.isLocked)
            if (field == value) {
                return
            }
            field = value
        }

    /**
     * A change re-evaluates shouldConnect asynchronously. With true, only network availability
     * decides whether to connect; idle, interactive and foreground state are ignored.
     */
    var maintainConnectionInBackground: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                updateTargetConnectionState("Maintain connection in background changed to $value")
            }
        }

    /**
     * next() supplies the retry delay in milliseconds for retryAfterDelay. reset() runs after a
     * successful open and when a suspended connection resumes.
     */
    private val delayCalculator: BackOffTimeCalculator =
        BackOffTimeCalculator(500L, 5000L)

    protected open val connected get() = state == WebSocketState.CONNECTED

    protected val networkAvailable get() = networkStatusMonitor.networkAvailable
    protected val isDeviceIdle get() = networkStatusMonitor.isDeviceIdle
    protected val isDeviceInteractive get() = networkStatusMonitor.isDeviceInteractive

    /**
     * Without a lifecycle this is always false. In that case, with maintainConnectionInBackground
     * off, only an already connected socket is kept and a suspended one never resumes.
     */
    protected val isApplicationInForeground get() = lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) ?: false

    /**
     * Example with background mode off, network up, device not idle and interactive, app in
     * background: a CONNECTED socket gives true and stays open, but a SUSPENDED one gives false
     * and waits for onStart.
     */
    protected open val shouldConnect
        get() = if (maintainConnectionInBackground) {
            networkAvailable
        } else {
            when {
                networkAvailable && !isDeviceIdle && isDeviceInteractive -> isApplicationInForeground || connected
                else -> false
            }
        }


    /**
     * Shows the subclass's socket object only while CONNECTED, otherwise the lowercase state name.
     */
    override fun toString(): String {
        return buildString(128) {
            append("<${this@AbstractRecoverableWebSocket.objectIdentity} ")
            if (state == WebSocketState.CONNECTED) {
                append("connected using $socketObject")
            } else {
                append(state.toString().lowercase())
            }
            append(">")
        }
    }

    /**
     * Returns immediately; the connect happens later on coroutineDispatcher.
     */
    fun open(url: String) {
        coroutineScope.launch { openInternal(url) }
    }

    protected suspend fun openInternal(url: String) {
        mutex.withLock {
            // A repeated open while connecting or connected neither registers observers twice nor
            // opens a second socket.
            if (state == WebSocketState.CONNECTING || state == WebSocketState.CONNECTED) {
                log.warn("Called open() while in {} state", state)
                return
            }

            // Lifecycle observers must be added on the main thread, so registration is posted to
            // Dispatchers.Main.
            coroutineScope.launch(Dispatchers.Main) {
                lifecycle?.addObserver(this@AbstractRecoverableWebSocket)
            }
            networkStatusMonitor.addListener(this)
            saveWebSocketUrl(url)
            openSocket()
        }
    }

    protected open fun saveWebSocketUrl(url: String) {}

    /**
     * The caller must hold the mutex. CLOSING blocks any reopen. When shouldConnect is false the
     * socket is parked as SUSPENDED instead of opened. In both cases a pending retry timer is
     * cancelled because this attempt replaces it.
     */
    protected suspend fun openSocket() {
        check(mutex.isLocked)

        if (state == WebSocketState.CLOSING) {
            return
        }

        if (!shouldConnect) {
            state = WebSocketState.SUSPENDED
        } else {
            doOpenSocket()
            // onOpen waits for this mutex, so CONNECTED cannot be written before this line and
            // then overwritten by CONNECTING.
            state = WebSocketState.CONNECTING
        }

        cancelRetryTimer()
    }

    protected abstract val socketObject: Any?

    protected abstract val socketOpen: Boolean

    /**
     * Runs asynchronously. 1000 is the normal-closure code of the WebSocket protocol.
     */
    open fun close(code: Int = 1000, reason: String? = null) {
        coroutineScope.launch { closeInternal(code, reason) }
    }

    /**
     * [code] and [reason] should be ignored when called only to suspend a connection that will be restored later.
     */
    protected abstract fun doCloseSocket(code: Int = 1000, reason: String? = null)

    protected suspend fun closeInternal(code: Int = 1000, reason: String? = null) {
        mutex.withLock {
            log.debug("Closing websocket")
            // The method ends in IDLE, so late onFailure or onClosed callbacks for this socket
            // find IDLE and do nothing.
            state = WebSocketState.CLOSING

            cancelRetryTimer()

            coroutineScope.launch(Dispatchers.Main) {
                lifecycle?.removeObserver(this@AbstractRecoverableWebSocket)
            }
            networkStatusMonitor.removeListener(this)
            doCloseSocket(code, reason)
            state = WebSocketState.IDLE
        }
    }

    /**
     * Beyond the shared re-evaluation, a socket waiting out its backoff is reopened at once.
     * openSocket cancels the pending timer job.
     */
    override fun onNetworkAvailable() {
        coroutineScope.launch {
            mutex.withLock {
                updateTargetConnectionStateLocked("Network available")

                // If we're waiting to retry, try again now instead.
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

    /**
     * Foreground and background events arrive only after open has registered this observer, and
     * stop after close removes it.
     */
    override fun onStart(owner: LifecycleOwner) {
        updateTargetConnectionState("In foreground")
    }

    override fun onStop(owner: LifecycleOwner) {
        updateTargetConnectionState("In background")
    }

    /**
     * Based on whether we have connectivity or not and whether the device is idle or not and interactive or not
     * and whether the application is in foreground decide on whether to try or not to reconnect to WebSocket
     */
    protected fun updateTargetConnectionState(reason: String) {
        coroutineScope.launch {
            mutex.withLock {
                updateTargetConnectionStateLocked(reason)
            }
        }
    }

    /**
     * Example: while CONNECTED, losing the network makes shouldConnect false, so the timer is
     * cancelled, the socket is closed and the state becomes SUSPENDED. When the network returns,
     * the SUSPENDED branch resets the backoff and calls openSocket.
     */
    private suspend fun updateTargetConnectionStateLocked(reason: String): Unit {
        check(mutex.isLocked)

        log.debug(
            "{}: updateTargetConnectionState (networkAvailable: {}, idle: {}{}) -> {}",
            reason, networkAvailable, isDeviceIdle,
            if (maintainConnectionInBackground) {
                ""
            } else {
                ", interactive: $isDeviceInteractive, foreground: $isApplicationInForeground"
            },
            shouldConnect
        )
        when (state) {
            WebSocketState.SUSPENDED -> {
                if (shouldConnect) {
                    log.debug("Resuming suspended connection")
                    resetDelayCalculator()
                    openSocket()
                }
            }
            WebSocketState.CONNECTED, WebSocketState.CONNECTING, WebSocketState.WAITING_TO_RETRY -> {
                if (!shouldConnect) {
                    log.debug("Suspending connection")
                    cancelRetryTimer()
                    doCloseSocket()
                    state = WebSocketState.SUSPENDED
                }
            }

            WebSocketState.IDLE -> {
                // Nothing to do; the socket is not open.
            }

            WebSocketState.CLOSING -> {
                // Nothing to do; waiting for closing to complete.
            }
        }
    }

    protected abstract suspend fun doOpenSocket()

    /**
     * runBlocking parks OkHttp's listener thread until the mutex is free, which serializes the
     * move to CONNECTED with openSocket and retries.
     */
    @Throws(InterruptedException::class)
    override fun onOpen(webSocket: WebSocket, response: Response) {
        runBlocking {
            mutex.withLock("onOpen") {
                onSocketOpened()
            }
        }
    }

    protected open suspend fun onSocketOpened() {
        check(mutex.isLocked)

        state = WebSocketState.CONNECTED
        resetDelayCalculator()
    }

    /**
     * Whenever a failure occurs, close the current socket and let the timer kick in to retry the connection later on
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        runBlocking {
            // This is true only while another onFailure holds the lock under the same owner token;
            // this failure is then dropped.
            if (mutex.holdsLock("onFailure")) {
                return@runBlocking
            }

            val message = webSocketFailureMessage(t, response)

            mutex.withLock("onFailure") {
                // IDLE or SUSPENDED means the socket was closed on purpose, so its failure does
                // not schedule a retry.
                if (state == WebSocketState.IDLE || state == WebSocketState.SUSPENDED) {
                    return@runBlocking
                }

                log.warn("Web socket failure: {}", message)

                if (shouldConnect) {
                    retryAfterDelay()
                } else {
                    doCloseSocket()
                    state = WebSocketState.SUSPENDED
                }
            }
        }
    }

    /**
     * Only logs; the state machine reacts in onClosed.
     */
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        log.debug("Remote end requests close: {} {}", code, reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        runBlocking {
            mutex.withLock("onClosed") {
                log.debug("Web socket has been closed: {} {}", code, reason)
                // A remote close of the current live connection is retried or suspended like a
                // failure; a late close of a socket already replaced is ignored.
                cancelRetryTimer()
                // The identity check against socketObject ignores a close from an older socket
                // after a reconnect has already replaced it.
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
     * The caller must hold the mutex. After the delay the job retakes the lock and rechecks state,
     * so a close, suspension or early reconnect during the wait turns it into a no-op.
     */
    protected fun retryAfterDelay() {
        check(mutex.isLocked)

        val delay = delayCalculator.next()
        log.debug("Scheduling retry in {}ms", delay)
        state = WebSocketState.WAITING_TO_RETRY
        job = coroutineScope.launch {
            delay(delay)
            mutex.withLock("retryAfterDelay") {
                if (state != WebSocketState.WAITING_TO_RETRY) {
                    return@launch
                }
                // job is cleared first so that openSocket's cancelRetryTimer does not cancel this
                // running coroutine itself.
                job = null
                doCloseSocket()
                openSocket()
            }
        }
    }

    /**
     * The caller must hold the mutex. Does nothing when no retry is scheduled.
     */
    internal fun cancelRetryTimer() {
        check(mutex.isLocked)

        job?.run {
            cancel()
            job = null
        }
    }
}
