/*
 * Wraps a WebRTC camera capturer in a state machine so that start, stop, switch and dispose calls
 * arriving while the camera is busy are held back instead of reaching the capturer.
 * createCameraVideoController builds the capturer, using a do-nothing capturer when none is
 * created, and initializes the controller so that it sits between the capturer and the real
 * observer. Each public action and each state-changing callback runs as a coroutine that takes the
 * mutex, reads the state, and then acts, queues one pending operation or drops the request.
 * Callbacks move the state to OPEN or CLOSED, pass the event on to the outer observer or switch
 * handler, and then run any pending operation.
 */
package com.jaltatia.spaces.conference.model

import android.content.Context
import com.jaltatia.spaces.util.createCameraVideoCapturer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.webrtc.CameraVideoCapturer
import org.webrtc.CapturerObserver
import org.webrtc.SurfaceTextureHelper
import com.jaltatia.android.spaces.mpaas.SendVideoResolution
import com.jaltatia.android.spaces.utilities.objectIdentity
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.slf4j.LoggerFactory
import org.webrtc.CameraVideoCapturer.CameraSwitchHandler
import org.webrtc.VideoFrame

private const val DEBUG_CAMERA_CAPTURER = false

/**
 * Every call does nothing, so a missing camera still gives a working controller; hasCameraCapturer
 * tells the two apart by identity.
 */
internal val NullCameraVideoCapturer = object : CameraVideoCapturer {
    override fun changeCaptureFormat(width: Int, height: Int, frameRate: Int) = Unit
    override fun dispose() = Unit
    override fun initialize(surfaceTextureHelper: SurfaceTextureHelper, applicationContext: Context, capturerObserver: CapturerObserver) = Unit
    override fun isScreencast() = false
    override fun startCapture(width: Int, height: Int, frameRate: Int) = Unit
    override fun stopCapture() = Unit
    override fun switchCamera(switchEventsHandler: CameraVideoCapturer.CameraSwitchHandler, cameraName: String) = Unit
    override fun switchCamera(switchEventsHandler: CameraVideoCapturer.CameraSwitchHandler) = Unit
}

/**
 * Builds and initializes a controller whose coroutine scope has its own Job on the Default
 * dispatcher, separate from any caller's scope.
 */
fun createCameraVideoController(
    applicationContext: Context,
    cameraEventsHandler: CameraVideoCapturer.CameraEventsHandler,
    surfaceTextureHelper: SurfaceTextureHelper,
    capturerObserver: CapturerObserver,
    initialCameraName: String? = null
): CameraController {

    // A null result is replaced by the null capturer.
    val cameraVideoCapturer = applicationContext.createCameraVideoCapturer(
            cameraEventsHandler,
            initialCameraName)

    val cameraController = CameraController(
            cameraVideoCapturer ?: NullCameraVideoCapturer, /* use NULL capturer instead of null */
            CoroutineScope(Job() + Dispatchers.Default),
    )

    // Must run before any capture call, since it sets the observer that every callback forwards
    // to.
    cameraController.initialize(surfaceTextureHelper, applicationContext, capturerObserver)

    return cameraController
}

/**
 * Model class wrapping over the [CameraVideoCapturer]. It takes care of safe access to the wrapped
 * camera capturer by not allowing to call dangerous actions when camera is in invalid state.
 * It operates on State Machine pattern and keeps an action that cannot run yet as a pending operation.
 */
class CameraController(private val cameraCapturer: CameraVideoCapturer,
                       private val coroutineScope: CoroutineScope) : CapturerObserver,
    CameraSwitchHandler {

    /** Mutex that protects access to camera state. */
    private val mutex = Mutex()

    /** Reference to the camera capturer observer - it must implement [CapturerObserver]. */
    private lateinit var capturerObserver: CapturerObserver

    /** Current state of the camera controller. */
    internal var state = CameraState.CLOSED
        /**
         * Written only while holding the mutex; reads from outside the class take no lock.
         */
        private set

    /**
     * Remembers an operation that could not be performed.
     * This may happen when the state of the camera is 'busy' like SWITCHING, OPENING, CLOSING
     * and it is not allowed to operate on the camera in this state.
     */
    private var pendingOperation: PendingCameraOperation? = null

    /** Track reference to the switch handler callbacks */
    internal var savedSwitchHandler: CameraSwitchHandler? = null
        /**
         * Set when a switch starts and cleared by the switch callbacks after they have passed the
         * result on.
         */
        private set

    /* Logging */

    private val log by lazy { LoggerFactory.getLogger(objectIdentity) }

    /** Whether the camera capturer was available or not. */
    val hasCameraCapturer: Boolean
        get() = cameraCapturer != NullCameraVideoCapturer

    /* Camera actions */

    /**
     * @see [CameraVideoCapturer.initialize]
     */
    fun initialize(surfaceTextureHelper: SurfaceTextureHelper,
                   applicationContext: Context,
                   observer: CapturerObserver) {
        // The controller, not observer, is registered with the capturer, so it sees every callback
        // first and forwards it.
        this.capturerObserver = observer
        return cameraCapturer.initialize(surfaceTextureHelper, applicationContext, this)
    }

    /**
     * @see [CameraVideoCapturer.startCapture]
     */
    fun startCapture(videoResolution: SendVideoResolution) {
        // The action runs later on the scope, so this returns before the camera has changed.
        coroutineScope.launch {
            mutex.withLock {
                when (state) {
                    // Only a closed camera starts at once; the state is then OPENING until
                    // onCapturerStarted.
                    CameraState.CLOSED -> {
                        doStartCapture(videoResolution.width
                            , videoResolution.height
                            , videoResolution.framerate)
                    }
                    // While closing, or while switching a closed camera, the start waits and
                    // replaces whatever was queued, unless a dispose is queued.
                    CameraState.CLOSING, CameraState.SWITCHING_CLOSED -> {
                        queuePendingOperation(StartCaptureOperation(videoResolution.width
                            , videoResolution.height
                            , videoResolution.framerate))
                    }
                    // Already open, opening or disposed: there is nothing to start.
                    CameraState.DISPOSED, CameraState.OPEN, CameraState.SWITCHING_OPEN,
                    CameraState.OPENING -> {
                        // A queued stop is dropped so the camera stays open.
                        if (pendingOperation == StopCaptureOperation) pendingOperation = null
                    }
                }
            }
        }
    }

    private fun doStartCapture(width: Int, height: Int, framerate: Int) {
        cameraCapturer.startCapture(width, height, framerate)
        // Set after the call but still under the lock, so callbacks, which take the same lock,
        // find OPENING.
        state = CameraState.OPENING
    }

    /**
     * @see [CameraVideoCapturer.stopCapture]
     */
    fun stopCapture() {
        coroutineScope.launch {
            mutex.withLock {
                when (state) {
                    CameraState.CLOSED, CameraState.DISPOSED, CameraState.CLOSING,
                    CameraState.SWITCHING_CLOSED -> {
                        // A queued start is dropped so the camera stays closed.
                        if (pendingOperation is StartCaptureOperation) pendingOperation = null
                    }
                    // While opening, or switching an open camera, the stop waits until that
                    // finishes.
                    CameraState.OPENING, CameraState.SWITCHING_OPEN -> {
                        queuePendingOperation(StopCaptureOperation)
                    }
                    CameraState.OPEN -> {
                        doStopCapture()
                    }
                }
            }
        }
    }

    private fun doStopCapture() {
        // Every caller holds the mutex; the check throws IllegalStateException otherwise.
        check(mutex.isLocked)
        cameraCapturer.stopCapture()
        state = CameraState.CLOSING
    }

    /**
     * @see [CameraVideoCapturer.dispose]
     */
    fun dispose() {
        coroutineScope.launch {
            disposeSuspend()
        }
    }

    /**
     * Suspends until the lock is free, so a caller can wait until the dispose has been applied or
     * queued.
     */
    suspend fun disposeSuspend() {
        mutex.withLock {
            when (state) {
                // CLOSED or OPEN disposes at once; an open camera is disposed without being
                // stopped first.
                CameraState.CLOSED, CameraState.OPEN -> {
                    doDispose()
                }
                CameraState.CLOSING, CameraState.OPENING, CameraState.SWITCHING_CLOSED,
                CameraState.SWITCHING_OPEN -> {
                    // Once queued, a dispose can't be replaced by later operations.
                    queuePendingOperation(DisposeOperation)
                }
                CameraState.DISPOSED -> {
                    /* do nothing */
                }
            }
        }
    }

    private fun doDispose() {
        check(mutex.isLocked)
        cameraCapturer.dispose()
        state = CameraState.DISPOSED
    }

    /**
     * @see [CameraVideoCapturer.switchCamera]
     */
    fun switchCamera(switchEventsHandler: CameraSwitchHandler, cameraName: String? = null) {
        coroutineScope.launch {
            mutex.withLock {
                when (state) {
                    CameraState.CLOSED -> {
                        // The state is set before the call, so a fast callback already finds the
                        // switching state.
                        state = CameraState.SWITCHING_CLOSED
                        doSwitchCamera(switchEventsHandler, cameraName)
                    }
                    CameraState.OPEN -> {
                        state = CameraState.SWITCHING_OPEN
                        doSwitchCamera(switchEventsHandler, cameraName)
                    }
                    // A switch asked for while busy or disposed is dropped, not queued.
                    CameraState.OPENING, CameraState.CLOSING, CameraState.SWITCHING_OPEN,
                    CameraState.SWITCHING_CLOSED, CameraState.DISPOSED -> {
                        /* do nothing */
                    }
                }
            }
        }
    }

    private fun doSwitchCamera(switchEventsHandler: CameraSwitchHandler, cameraName: String?) {
        // Kept so the result can be passed on, since the capturer reports the switch to this
        // controller.
        savedSwitchHandler = switchEventsHandler
        if (cameraName == null) {
            cameraCapturer.switchCamera(this@CameraController)
        } else {
            cameraCapturer.switchCamera(this@CameraController, cameraName)
        }
    }

    /* Camera callbacks */

    override fun onCapturerStarted(success: Boolean) {
        coroutineScope.launch {
            mutex.withLock {
                // A callback after dispose is ignored entirely, including any pending operation.
                if (state == CameraState.DISPOSED) {
                    return@launch
                }
                state = if (success) {
                    CameraState.OPEN
                } else {
                    CameraState.CLOSED
                }
                // A failed start leaves the camera closed, so a waiting stop has nothing left to
                // do. Example: start, then stop while OPENING, then failure ends CLOSED with
                // nothing pending.
                if (!success && pendingOperation == StopCaptureOperation) pendingOperation = null
                capturerObserver.onCapturerStarted(success)
                // Any other pending operation runs now; for example, a stop queued during OPENING
                // stops the now open camera.
                if (pendingOperation != null) {
                    perform(pendingOperation!!)
                }
            }
        }
    }

    override fun onCapturerStopped() {
        coroutineScope.launch {
            mutex.withLock {
                if (state == CameraState.DISPOSED) {
                    return@launch
                }
                // Example: a start queued during CLOSING runs right after this, reopening the
                // camera.
                state = CameraState.CLOSED
                capturerObserver.onCapturerStopped()
                if (pendingOperation != null) {
                    perform(pendingOperation!!)
                }
            }
        }
    }

    /**
     * Frames pass straight through on the calling thread, without the lock or a coroutine.
     */
    override fun onFrameCaptured(frame: VideoFrame?) {
        capturerObserver.onFrameCaptured(frame)
    }

    override fun onCameraSwitchDone(isFrontCamera: Boolean) {
        coroutineScope.launch {
            mutex.withLock {
                // A switch callback in any other state leaves the state as it is.
                state = when (state) {
                    CameraState.SWITCHING_CLOSED -> {
                        CameraState.CLOSED
                    }
                    CameraState.SWITCHING_OPEN -> {
                        CameraState.OPEN
                    }
                    else -> {
                        log.debug("Received camera switch callback in unexpected state {}"
                            , state)
                        state
                    }
                }
                savedSwitchHandler!!.onCameraSwitchDone(isFrontCamera)
                savedSwitchHandler = null
                if (pendingOperation != null) {
                    perform(pendingOperation!!)
                }
            }
        }
    }

    override fun onCameraSwitchError(error: String?) {
        coroutineScope.launch {
            mutex.withLock {
                // The state returns to OPEN or CLOSED, depending on where the switch started.
                state = if (state == CameraState.SWITCHING_OPEN) CameraState.OPEN else CameraState.CLOSED
                savedSwitchHandler!!.onCameraSwitchError(error)
                savedSwitchHandler = null
                if (pendingOperation != null) {
                    perform(pendingOperation!!)
                }
            }
        }
    }

    /* Pending operation checking */

    private fun queuePendingOperation(newOperation: PendingCameraOperation) {
        // Apart from a queued dispose, the newest operation replaces the old one: a start queued
        // and then a stop queued leaves only the stop.
        if (pendingOperation == DisposeOperation) {
            return /* Nothing can be done after disposing */
        }
        pendingOperation = newOperation
    }

    private fun perform(operation: PendingCameraOperation) {
        // Cleared before running, so a state change made by the operation can't make it run twice.
        pendingOperation = null
        when (operation) {
            is StartCaptureOperation -> {
                doStartCapture(operation.width, operation.height, operation.fps)
            }
            is StopCaptureOperation -> doStopCapture()
            is DisposeOperation -> doDispose()
            else -> { /* not applicable */ }
        }
    }
}
