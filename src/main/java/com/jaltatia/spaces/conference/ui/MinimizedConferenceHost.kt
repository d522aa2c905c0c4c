/*
 * Keeps a minimized conference UI over an activity's root view in step with that activity's
 * lifecycle. The class registers itself as a lifecycle observer. onStart creates or reuses a view
 * controller, subscribes to conference events and moves video to the foreground, and onStop
 * detaches and moves video to the background. onDestroy stops the UI and unregisters. On devices
 * with picture-in-picture conferences, no minimized UI is shown; an existing controller is torn
 * down and the rejoin handler fires. A finished-conference event tears everything down, and error
 * events show a toast.
 */
package com.jaltatia.spaces.conference.ui

import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.android.spaces.utilities.getRootView
import com.jaltatia.spaces.device.DeviceCapabilities
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.startConferenceActivityToRejoinConference

import org.slf4j.LoggerFactory

/**
 * Gate for logEvent; with false, lifecycle logging is compiled in but never runs.
 */
private const val DEBUG_LIFECYCLE = false // set to true to debug conference lifecycle

/**
 * It is responsible for reacting on conference events and lifecycle
 * and inflate views to realize conference minimizing/reopening.
 */
class MinimizedConferenceHost(
    private val activity: AppCompatActivity,
    private val networkStatusMonitor: NetworkStatusMonitor,
    private val capabilities: DeviceCapabilities,
    viewModelFactory: ViewModelProvider.Factory,
    private val currentUserManager: CurrentUserManager
) : DefaultLifecycleObserver {
    private val log = LoggerFactory.getLogger(activity.objectIdentity)
    /**
     * The ViewModel is scoped to the activity, so the conference it holds survives configuration
     * changes.
     */
    private val viewModel = ViewModelProvider(activity, viewModelFactory)
        .get(MinimizedConferenceViewModel::class.java)
    private val lifecycle
        get() = activity.lifecycle

    val conference
        get() = viewModel.conference

    val hasConference
        get() = conference != null

    /**
     * False when there is no conference.
     */
    val hasActiveConference
        get() = conference?.active ?: false

    /**
     * Null until the first attach, reused across stop and start, and cleared only by stopUi.
     */
    private var viewController: ConferenceViewController? = null
    /**
     * Relaunches the conference activity to rejoin, but only while the conference is still active.
     */
    private val screenModeChangedHandler = ConferenceScreenModeChangedHandler {
        conference?.let {
            if (it.active) {
                (activity ?: return@let).startConferenceActivityToRejoinConference(it)
            }
        }
    }
    /**
     * One shared instance, so that removeObserver in stopUi removes the same observer registered
     * with observeForever.
     */
    @Suppress("LeakingThis")
    private val eventObserver: Observer<ConferenceEvent> = Observer(::onConferenceEvent)
    /**
     * Tells onStop whether a detach is owed.
     */
    private var attached: Boolean = false

    init {
        // addObserver replays the events up to the current lifecycle state, so onStart runs right
        // away if the activity has already started.
        lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        logEvent("start")
        attachConferenceIfNeeded()
    }

    override fun onStop(owner: LifecycleOwner) {
        logEvent("stop")
        if (attached) {
            detachConference()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        logEvent("destroy")
        stopUi()
        lifecycle.removeObserver(this)
    }

    fun shutdownConference() {
        viewModel.shutdownConference()
    }

    /**
     * Null events and event types not matched below are ignored.
     */
    private fun onConferenceEvent(conferenceEvent: ConferenceEvent?) {
        if (conferenceEvent == null) {
            return
        }

        when (conferenceEvent) {
            is ConferenceFinished -> {
                // Detach comes before stopUi, so video is backgrounded before the controller is
                // discarded.
                detachConference()
                stopUi()
            }
            is ConferenceErrorEvent -> {
                activity?.showConferenceErrorToast(conferenceEvent.error)
            }
        }
    }

    /**
     * Nothing happens unless both the conference and its space are active.
     */
    private fun attachConferenceIfNeeded() {
        viewModel.conference?.let { conference ->
            if (conference.active && conference.space.isActive) {
                if (!capabilities.pictureInPictureConferences) {
                    if (viewController == null) {
                        viewController = createViewController()
                        // observeForever is not bound to a lifecycle, so stopUi must remove the
                        // observer. It is added only when a controller is created, which avoids
                        // registering twice.
                        viewModel.conferenceEventLiveData.observeForever(eventObserver)
                        log.debug("Joining {} with {}", conference, viewController)
                    } else {
                        log.debug("Rejoining {} with {}", conference, viewController)
                    }
                    // Called on every attach, for a new or a reused controller.
                    viewController!!.startUi(conference)
                    // The class name tags the request and matches the backgroundVideo call in
                    // detachConference.
                    conference.foregroundVideo (javaClass.simpleName)
                    attached = true
                } else if (viewController != null) {
                    stopUi()
                    screenModeChangedHandler.onConferenceScreenModeChanged()
                }
            }
        }
    }

    private fun detachConference() {
        viewController?.detach()
        conference?.backgroundVideo(javaClass.simpleName)
        attached = false
    }

    /**
     * Removing an observer that was never added is a no-op in LiveData, so this is fine before any
     * attach.
     */
    private fun stopUi() {
        viewModel.conferenceEventLiveData.removeObserver(eventObserver)
        viewController?.stopUi()
        viewController = null
    }

    private fun createViewController(): ConferenceViewController {
        return MinimizedConferenceViewController(
            networkStatusMonitor,
            viewModel,
            activity.getRootView() as ViewGroup,
            screenModeChangedHandler,
            currentUserManager
        )
    }
    /**
     * For conference lifecycle debugging. Set [DEBUG_LIFECYCLE] to true to make it work.
     */
    private fun logEvent(event: String) {
        // Prints nothing unless DEBUG_LIFECYCLE is true.
        if (DEBUG_LIFECYCLE) {
            val activityName = activity.javaClass.simpleName
            val activityId = activity.objectIdentity
            log.debug("LC: {}/{} {}", activityName, activityId, event)
        }
    }
}
