package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.Space
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.spaces.util.isRunningOnMainThread
import com.jaltatia.spaces.api.GetSpaceFailure
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.api.SpaceListener
import com.jaltatia.spaces.api.SpacesApiErrorCode
import com.jaltatia.spaces.api.deepLinkUri
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginType
import com.jaltatia.spaces.model.SpaceSubscription
import io.zang.spaces.api.LoganAPI
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal fun Space.isWaitingRoomApplicable(): Boolean {
    return supportsWaitingRoom && isWaitingRoomEnabled && role.isNotEmpty() && !isGuest
}

/**
 * True for non-guests with a role, or whenever the waiting room is unsupported or disabled.
 */
internal fun Space.isSpaceSubscriptionApplicable(): Boolean {
    return (role.isNotEmpty() && !isGuest)
            || !(supportsWaitingRoom && isWaitingRoomEnabled)
}

/**
 * Base class for use with [androidx.lifecycle.ViewModel] instances which hold a [loginSession] and
 * [space]. This class also implements [SpaceListener] in order to update the space when an update
 * for it is received from the [api].
 */
open class SpaceViewModel @Inject constructor(
    protected val currentUserManager: CurrentUserManager,
    protected val api: LoganAPI
) : ViewModel(), SpaceListener {

    /**
     * Also passed as the owner tag when subscribing to a space.
     */
    protected val logTag: String = getObjectIdentity(this)
    protected val log: Logger = LoggerFactory.getLogger(logTag)
    private val _spaceLiveData = MutableLiveData<Space>()
    /**
     * [LiveData] of the room associated with this view model. Refer to the "isAuxiliarySpace" call for examples
     * of usage.
     */
    val spaceLiveData: LiveData<Space> = _spaceLiveData
    // Lock to guard subscription assignments and conditional checks
    private val subscriptionLock = Mutex()
    // Coroutine scope used to manage update to subscription classes
    private val subscriptionScope = CoroutineScope(
        Job() + Dispatchers.Default.limitedParallelism(1)
    )
    /**
     * Last identity passed to onSpaceChanged, tracked apart from the LiveData.
     */
    private var currentSpaceId: String? = null

    init {
        // This registration is undone in onCleared.
        api.addSpaceListener(this)
    }

    /**
     * Returns true if "this space" is an "auxiliary space" (found on an auxiliary login session), or false if not
     * (either not a space, or found on the active login session).
     */
    protected fun isAuxiliarySpace(): Boolean {
        // False when no space is set.
        return spaceLiveData.value?.let {
            it.loginType == LoginType.AUXILIARY
        } ?: false
    }

    /**
     * Returns the login session given the loginType of "this space"
     */
    val loginSession: LoginSession?
        get() = currentUserManager.getLoginSession(isAuxiliarySpace())

    /**
     * Retrieves the "active" space set for this [SpaceViewModel]
     */
    val space: Space
        get() = spaceLiveData.value!!

    /**
     * Sets a new space, replacing any previous space value. If the identity of the space differs
     * from the current one, the space and waiting room subscriptions are replaced as well.
     */
    protected fun setSpace(value: Space) {
        // Check if the space/identity changed - if so, update subscriptions
        if (value.identity != spaceLiveData.value?.identity) {
            // Use the subscriptionScope to update subscriptions off the main thread
            subscriptionScope.launch {
                // Holding the lock across unsubscribe and subscribe keeps a concurrent update or
                // clear from slipping in between. The old space's subscriptions are released
                // before the new ones are made, so at most one of each is held.
                subscriptionLock.withLock {
                    unsubscribeFromSpace()
                    unsubscribeFromWaitingRoom()

                    subscribeToSpace(value)
                    subscribeToSpaceWaitingRoomIfRequired(value)
                }
            }
        }
        // The LiveData is set synchronously, before the launched subscription work runs. Readers
        // such as isAuxiliarySpace therefore see the new space at once.
        setSpaceLiveData(value)
        // onSpaceChanged fires only when the identity differs from the last one reported. Setting
        // the same space again refreshes the LiveData without repeating the callback.
        value.identity.takeIf { it != currentSpaceId }?.also {
            currentSpaceId = it
            onSpaceChanged(value)
        }
    }

    private fun setSpaceLiveData(room: Space?) {
        // MutableLiveData.value may only be set on the main thread. Off it, the caller blocks
        // until the main thread has applied the value.
        if (!isRunningOnMainThread()) {
            runBlocking(Dispatchers.Main) {
                _spaceLiveData.value = room
            }
        } else _spaceLiveData.value = room
    }

    /**
     * Subscribes to the assigned space using the [LoginSession] associated with the account login of the space
     */
    private suspend fun subscribeToSpace(space: Space) {
        // This only proves that some coroutine holds the lock, not that it is this one. It throws
        // IllegalStateException when called unlocked.
        check(subscriptionLock.isLocked)

        // This overwrites any previous subscription without releasing it, so callers unsubscribe
        // first. It becomes null when not applicable or when no login session exists.
        spaceSubscription = if (space.isSpaceSubscriptionApplicable()) {
            getLoginSessionForSpace(space)?.subscriptionManager?.subscribeSpace(space, logTag)
        } else {
            null
        }
    }

    /**
     * Subscribes to the assigned space's waiting room, when applicable, using the
     * [LoginSession] associated with the account login of the space
     */
    private suspend fun subscribeToSpaceWaitingRoomIfRequired(space: Space) {
        check(subscriptionLock.isLocked)

        waitingRoomSubscription = if (space.isWaitingRoomApplicable()) {
            getLoginSessionForSpace(space)?.waitingRoomSubscriptionManager?.subscribeSpace(space, logTag)
        } else {
            null
        }
    }

    private fun getLoginSessionForSpace(space: Space): LoginSession? {
        // The session comes from the space passed in, not from the LiveData. The LiveData may
        // already hold a later space by the time this coroutine runs.
        val useAuxiliaryLogin = space.loginType == LoginType.AUXILIARY
        return currentUserManager.getLoginSession(auxiliary = useAuxiliaryLogin)
    }

    override fun onSpaceUpdated(space: Space) {
        super.onSpaceUpdated(space)

        // Updates for other spaces are ignored.
        if (!matchesThisSpace(space)) return

        subscriptionScope.launch {
            subscriptionLock.withLock {
                // A new waiting room subscription is made only when none is held. An existing one
                // is kept unless the waiting room is now disabled.
                if (waitingRoomSubscription == null) {
                    subscribeToSpaceWaitingRoomIfRequired(space)
                } else if (!space.isWaitingRoomEnabled) {
                    // Only remove the subscription if the space's waiting room subscription was already
                    // in place and no longer desired.
                    unsubscribeFromWaitingRoom()
                }
            }
        }
    }

    /**
     * Returns true if a space is currently set for this [SpaceViewModel], false otherwise
     */
    fun hasSpace() = spaceLiveData.value != null

    /**
     * Sets the space associated with this [SpaceViewModel] to null, and dispatches that
     * state to the onSpaceChanged callback
     */
    fun clearSpace(): Job {
        // The unsubscribe is queued even when no space is set. The returned Job lets callers wait
        // until the subscriptions are released.
        val job = subscriptionScope.launch {
            subscriptionLock.withLock {
                unsubscribeFromSpace()
                unsubscribeFromWaitingRoom()
            }
        }
        if (spaceLiveData.value != null) {
            setSpaceLiveData(null)
            // The null callback is sent only if a space had been reported to onSpaceChanged.
            if (currentSpaceId != null) {
                currentSpaceId = null
                onSpaceChanged(null)
            }
        }
        return job
    }

    private var spaceSubscription: SpaceSubscription? = null

    private fun unsubscribeFromSpace() {
        check(subscriptionLock.isLocked)

        spaceSubscription?.unsubscribeSpace()
        spaceSubscription = null
    }

    private var waitingRoomSubscription: SpaceSubscription? = null
    private fun unsubscribeFromWaitingRoom() {
        check(subscriptionLock.isLocked)

        waitingRoomSubscription?.unsubscribeSpace()
        waitingRoomSubscription = null
    }

    /**
     * Returns the identity of the space set for this view model. Throws if no space has been set.
     */
    val spaceId: String
        get() = space.identity

    /**
     * Returns a boolean indicating whether the input [id] refers to the [space] associated with
     * this view model instance
     */
    fun matchesSpaceId(id: String?): Boolean {
        // A null id matches when no space is set.
        return spaceLiveData.value?.identity == id
    }

    /**
     * Returns a boolean indicating whether the space associated with this
     * [SpaceViewModel] is equal to otherSpace
     */
    fun matchesThisSpace(otherSpace: Space): Boolean = otherSpace.isEqualTo(spaceLiveData.value)

    /**
     * Returns a string summary of this [SpaceViewModel]'s [space]
     */
    val spaceStateSummary: String
        get() = spaceLiveData.value?.summary ?: "no space"

    /**
     * Identifier of the space this view model is waiting to enter, cleared once [enterSpace] completes
     */
    protected var desiredSpaceId: String? = null

    override fun onCleared() {
        // The scope is cancelled only after the unsubscribe job completes, so cancellation cannot
        // skip the unsubscribe.
        clearSpace().invokeOnCompletion {
            subscriptionScope.cancel("ViewModel was cleared")
        }
        api.removeSpaceListener(this)
    }

    override fun toString(): String {
        return "${getObjectIdentity(this)} ($spaceStateSummary)"
    }

    /**
     * Returns a flag representing whether a meeting for the space exists and is currently active
     */
    val hasActiveMeeting: Boolean
        get() = space.hasMeeting

    /**
     * Returns true if we can delete this space
     */
    val canDeleteSpace: Boolean
        get() = api.spaceCanDelete(space)

    /**
     * Returns true if recording meetings is enabled for the given user, else false.
     */
    val recordMeetingsEnabledForUser: Boolean
        get() = loginSession?.recordMeetingsEnabledForUser ?: false

    open fun deleteSpace() {
        // The session and space are read when the coroutine runs, not at call time. Both throw if
        // they are absent by then.
        viewModelScope.launch {
            loginSession!!.deleteSpace(space)
        }
    }

    fun hideSpace() {
        // Throws if there is no login session or no space.
        loginSession!!.hideSpace(space)
    }

    /**
     * Joins the login session to the given space with the provided id
     */
    protected suspend fun enterSpace(loginSession: LoginSession, spaceId: String) {
        // If joinSpace throws, desiredSpaceId is left set.
        val getSpaceResult = loginSession.joinSpace(spaceId)
        when (getSpaceResult) {
            is GetSpaceSuccess -> {
                log.debug("Entered space {}", getSpaceResult.space)
                setSpace(getSpaceResult.space)
            }

            is GetSpaceFailure -> {
                log.warn(
                    "Failed to enter space {}: {}",
                    spaceId,
                    getSpaceResult.errorCode,
                )
                displayError(getSpaceResult.errorCode)
            }
        }
        // Cleared on both success and failure.
        desiredSpaceId = null
    }

    /**
     * Toggle space notifications for a given [Space], returning the previous setting
     */
    fun toggleSpaceNotifications(space: Space = this.space): Boolean {
        val oldNotifications = space.notification
        // The passed Space is changed in place. With no login session the change stays local and
        // is never saved.
        space.notification = !space.notification
        savePreferences(space)
        return oldNotifications
    }

    /**
     * Toggles the pinned state of a given [Space], returning the previous state
     */
    fun toggleSpaceFavorite(space: Space = this.space): Boolean {
        val oldFavorite = space.isPinned
        space.isPinned = !space.isPinned
        savePreferences(space)
        return oldFavorite
    }

    private fun savePreferences(room: Space) {
        loginSession?.updateSpacePreferences(room, room.isPinned, room.notification)
    }

    /**
     * Construct a universal link for sharing given a message
     */
    fun uriForMessage(message: MessageData): Uri = message.deepLinkUri(loginSession!!.environment)

    /**
     * Called when the current space changes, with null when the space is cleared
     */
    protected open fun onSpaceChanged(newSpace: Space?) {
        // do nothing
    }

    /**
     * Called when a space error occurs on a view
     */
    protected open fun displayError(errorCode: SpacesApiErrorCode) {
        // do nothing
    }

    /**
     * Called when a space is no longer available to be displayed
     */
    protected open fun finishActivity() {
        // do nothing
    }
}
