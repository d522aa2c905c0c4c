/*
 * Drives a screen that shows one space: it turns an intent or an enter operation into a join, then
 * reports the outcome as one-shot events and as LiveData for the toolbar, selected tab and action
 * bar. A call to enterSpaceFromIntent or reEnterSpace goes to the public enterSpace, which checks
 * the network and starts a background coroutine. That coroutine either reuses the current space or
 * joins through the login session, then ends in onSpaceEntered or handleEnterSpaceFailure; both
 * post events. currentEnterOperation is state shared between these steps, and the instance
 * registers itself as a login listener from creation until onCleared.
 */
package com.jaltatia.spaces.ui

import android.content.Intent
import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.NonNullLiveData
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.GetSpaceFailure
import com.jaltatia.spaces.api.GetSpaceResult
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpacesApiErrorCode
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.call.CallManager
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginListener
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.getMessage
import com.jaltatia.spaces.util.summarize
import com.hadilq.liveevent.LiveEvent
import io.zang.spaces.api.LoganAPI
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

abstract class SpaceActivityViewModel(
        currentUserManager: CurrentUserManager,
        protected val callManager: CallManager,
        protected val conferenceManager: ConferenceManager,
        private val networkStatusMonitor: NetworkStatusMonitor,
        private val resources: Resources,
        api: LoganAPI
) : SpaceViewModel(currentUserManager, api), LoginListener {

    private val _toolbarData = MutableLiveData<SpaceToolbarData>()
    val toolbarData: LiveData<SpaceToolbarData> = _toolbarData

    /**
     * Created with no replay and no buffer, so an event emitted while nothing collects eventsFlow
     * is dropped, not queued.
     */
    private val _eventsFlow = MutableSharedFlow<SpaceActivityEvent>()
    val eventsFlow: SharedFlow<SpaceActivityEvent> = _eventsFlow

    private val _selectedTabLiveData = MutableNonNullLiveData(SpaceTabType.CHAT_TAB)
    val selectedTabLiveData: NonNullLiveData<SpaceTabType> = _selectedTabLiveData
    /**
     * Reads the LiveData directly; because onTabChanged uses postValue, this can still return the
     * old tab until the main thread applies the posted value.
     */
    val selectedTab: SpaceTabType get() = selectedTabLiveData.value

    /**
     * Being a LiveEvent, each shared content value reaches observers only once.
     */
    val prePopulatedChatContent = LiveEvent<ShareWithSpaceData>()

    /**
     * Indicates that participant count exceeds its maximum value.
     */
    val participantsExceedMax = MutableNonNullLiveData(false)

    /**
     * Set to true by onAuthAskRetryGetUser; nothing in this class sets it back to false.
     */
    private val _askRetryConnectionLiveData = MutableNonNullLiveData(false)
    val askRetryConnectionLiveData: NonNullLiveData<Boolean>  = _askRetryConnectionLiveData

    /**
     * Set in joinSpace just before the join is performed and cleared only at the end of
     * onSpaceEntered. It stays set after a failed join or a waiting-room entry, so reEnterSpace
     * retries that operation instead of reading the intent again.
     */
    var currentEnterOperation: EnterSpaceOperation? = null

    private val _hideActionBarLiveData = MutableNonNullLiveData(false)
    val hideActionBarLiveData: NonNullLiveData<Boolean> = _hideActionBarLiveData

    /**
     * Exposed as MutableLiveData but backed by a LiveEvent, so each intent is delivered once; it
     * is posted only after a successful entry.
     */
    protected val _intentToProcess: MutableLiveData<Intent> = LiveEvent<Intent>()
    val intentToProcess: LiveData<Intent> = _intentToProcess

    init {
        // Paired with removeListener in onCleared so the manager stops calling back into a cleared
        // view model.
        currentUserManager.addListener(this)
    }

    protected val myId: String? get() = currentUserManager.userIdentity

    override fun onCleared() {
        currentUserManager.removeListener(this)
        super.onCleared()
    }

    protected val noNetworkAvailable: Boolean get() = !networkStatusMonitor.networkAvailable

    open fun enterSpaceFromIntent(intent: Intent) {
        val enterSpaceOperation = intent.asEnterSpaceOperation
        if (enterSpaceOperation == null) {
            log.warn("Failed to determine enter space operation from {}", intent.summarize())
            return
        }
        // Passes forceReJoin as false, so an intent for the space already shown reuses it instead
        // of joining again.
        enterSpace(enterSpaceOperation, false, intent)
    }

    /**
     * Re-enters the current space, or the space described by the intent if no enter operation is pending.
     */
    fun reEnterSpace(intent: Intent) {
        // When an operation is still pending, the intent's own operation is ignored, but the
        // intent is still passed on and processed after success.
        currentEnterOperation?.also {
            enterSpace(it, true, intent)
        } ?: run {
            val enterSpaceOperation = intent.asEnterSpaceOperation
            if (enterSpaceOperation != null) {
                enterSpace(enterSpaceOperation, true, intent)
            }
        }
    }

    fun enterSpace(operation: EnterSpaceOperation, forceReJoin: Boolean, intent: Intent) {
        // Checked before any coroutine starts: offline, only NoNetworkEvent is posted and no join
        // is attempted.
        if (noNetworkAvailable) {
            postEvent(NoNetworkEvent)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val result = enterSpace(operation, forceReJoin)
            if (result is GetSpaceSuccess) {
                // postValue is needed because this runs on an IO thread.
                _intentToProcess.postValue(intent)
            }
        }
    }

    private suspend fun enterSpace(enterSpaceOperation: EnterSpaceOperation, forceReJoin: Boolean): GetSpaceResult {
        // Skips the join only when it is not forced, the id matches the current space and no
        // meeting auto-start is requested. In that case the current space is returned as a success
        // without a network call.
        if (!forceReJoin &&
                matchesSpaceId(enterSpaceOperation.idForPassword) &&
                //do not re-join space if autostart is needed
                !enterSpaceOperation.meetingOptions.shouldAutoStartMeeting()
        ) {
            log.debug("Already in {}", enterSpaceOperation.spaceDescription)
            enterSpaceOperation.initialTab?.also {
                postEvent(ChangeTabEvent(it))
            }
            return GetSpaceSuccess(space)
        }

        // Before joining, a copy of the space already known to the session updates the tabs and
        // toolbar title early. The !! assumes the user identity is set whenever a session exists.
        currentUserManager.getLoginSession(enterSpaceOperation.auxiliary)?.spaceById(enterSpaceOperation.idForPassword)?.also {
            postEvent(UpdateTabsEvent(it))
            _toolbarData.postValue(SpaceToolbarData(it.getTitleString(resources, currentUserManager.userIdentity!!)))
        }

        log.debug("Joining {}", enterSpaceOperation.spaceDescription)
        // Both branches return the result unchanged so the caller can decide whether to process
        // the intent.
        return when (val result = joinSpace(enterSpaceOperation)) {
            is GetSpaceSuccess -> {
                onSpaceEntered(result.space, enterSpaceOperation)
                result
            }
            is GetSpaceFailure -> {
                log.warn("Failed to enter {}: {}", enterSpaceOperation.spaceDescription, result.errorCode)
                handleEnterSpaceFailure(result.errorCode, enterSpaceOperation, enterSpaceOperation.auxiliary)
                result
            }
        }
    }

    /**
     * Without a session the join fails with OTHER and currentEnterOperation is left untouched.
     */
    private suspend fun joinSpace(enterSpaceOperation: EnterSpaceOperation): GetSpaceResult {
        val loginSession = currentUserManager.getLoginSession(enterSpaceOperation.auxiliary)
        if (loginSession == null) {
            log.error("Tried to enter a space while not logged in - {}", enterSpaceOperation)
            return GetSpaceFailure(SpacesApiErrorCode.OTHER)
        }
        currentEnterOperation = enterSpaceOperation
        return enterSpaceOperation.perform(loginSession)
    }

    protected open fun onSpaceEntered(newSpace: Space, operation: EnterSpaceOperation) {
        // The space is set first so everything posted below refers to it. A waiting-room space
        // returns early, skipping auto-start, tab change and message lookup.
        setSpace(newSpace)
        desiredSpaceId = null

        if (newSpace.isWaitingRoomApplicable) {
            postEvent(WaitingRoomActiveEvent(newSpace))
            return
        }

        val meetingOptions = operation.meetingOptions
        // Auto-start is requested either by the operation's options or by the subclass through
        // forceAutoStartForSpace.
        if (meetingOptions.shouldAutoStartMeeting() ||
           forceAutoStartForSpace(newSpace, operation.auxiliary)) {
            postEvent(StartConferenceEvent(newSpace, meetingOptions))
        }

        operation.initialTab?.also { postEvent(ChangeTabEvent(it)) }

        operation.messageId?.also {
            viewModelScope.launch(Dispatchers.IO) {
                // The message is looked up in its own coroutine; if it cannot be fetched, nothing
                // is shown.
                val messageData = getMessage(loginSession!!, it) ?: return@launch
                val rootMessageData = messageData.getRootMessage()

                postEvent(ShowMessageEvent(rootMessageData))
            }
        }
        currentEnterOperation = null
    }

    private suspend fun MessageData.getRootMessage(): MessageData {
        // Goes up one level only. A chat reply whose parent id is "p1" is replaced by message
        // "p1", but a non-chat message, or one with a null or empty parent id, is returned as it
        // is. If fetching the parent fails, the reply itself is returned.
        val parentId = (this as? ChatMessageData)?.parentMsg?.identity
        return if (parentId.isNullOrEmpty()) {
            this
        } else {
            getMessage(loginSession!!, parentId) ?: this
        }
    }

    override fun onSpaceChanged(newSpace: Space?) {
        updateToolbarTitleLiveDatas(newSpace)
    }

    override fun onSpaceUpdated(space: Space) {
        super.onSpaceUpdated(space)
        // Updates for other spaces are ignored; tabs are rebuilt only for group spaces.
        if (matchesSpaceId(space.identity)) {
            updateToolbarTitleLiveDatas(space)
            if (space.isGroup) {
                postEvent(UpdateTabsEvent(space))
            }
        }
    }

    private fun updateToolbarTitleLiveDatas(space: Space?) {
        // A null space posts toolbar data with both title and subtitle null; direct spaces never
        // get a subtitle.
        val title = space?.getTitleString(resources, currentUserManager.userIdentity)
        val subtitle = space?.takeUnless { it.isDirect }?.getSubtitle()
        _toolbarData.postValue(SpaceToolbarData(title, subtitle))
    }

    private fun Space.getSubtitle(): String? {
        // The first match wins, so a personal space that is also archived is labelled as a
        // personal meeting room.
        return when {
            isPersonalFor(myId) -> upperCasedString(R.string.personal_meeting_room)
            isArchived -> upperCasedString(R.string.archived_space)
            isMemberOnlySpace -> upperCasedString(R.string.private_space)
            isPublic -> upperCasedString(R.string.public_space)
            else -> null
        }
    }

    private fun upperCasedString(@StringRes stringId: Int): String {
        // Locale.ROOT keeps the upper-casing the same whatever the device locale is, avoiding
        // locale-specific rules such as the Turkish dotted i.
        return resources.getString(stringId).uppercase(Locale.ROOT)
    }

    private fun handleEnterSpaceFailure(errorCode: SpacesApiErrorCode,
                                        enterSpaceOperation: EnterSpaceOperation,
                                        auxiliary: Boolean) {
        when (errorCode) {
            // Both PIN errors ask for a PIN and carry the operation, so the join can be repeated
            // with it.
            SpacesApiErrorCode.SPACE_PASSWORD_REQUIRED, SpacesApiErrorCode.SPACE_PASSWORD_WRONG ->
                postEvent(ConferencePinRequiredEvent(enterSpaceOperation, errorCode))
            SpacesApiErrorCode.WAITING_ROOM_ENABLED_FOR_SPACE -> {
                // Loads only basic space data so the waiting-room screen can show the space name.
                // A missing login session ends in the else branch and reports OTHER.
                viewModelScope.launch(Dispatchers.Default) {
                    /*
                     * Waiting room is enabled in the space that we are trying to join.
                     * Load it to show the name of the space in the waiting room screen.
                     */
                    when (val result = currentUserManager.getLoginSession(enterSpaceOperation.auxiliary)
                            ?.fetchSpaceBasic(enterSpaceOperation.idForPassword)) {
                        is GetSpaceSuccess -> {
                            setSpace(result.space)
                            postEvent(WaitingRoomActiveEvent(enterSpaceOperation.idForPassword, auxiliary))
                        }
                        is GetSpaceFailure -> {
                            postEvent(FailedToOpenSpaceEvent(result.errorCode))
                        }

                        else -> {
                            postEvent(FailedToOpenSpaceEvent(SpacesApiErrorCode.OTHER))
                        }
                    }
                }
            }
            else ->
                currentUserManager.loginSession?.also {
                    // This uses the primary login session whatever the operation's auxiliary flag
                    // is; guests are signed out before the failure is reported.
                    if (it.isGuestUser()) {
                        currentUserManager.signOut()
                    }
                }.run {
                    // Runs even when there is no login session, because run is called on the
                    // possibly null result of the safe call.
                    postEvent(FailedToOpenSpaceEvent(errorCode))
                }
        }
    }

    fun clearIntentToProcess() {
        // Uses setValue, so it must be called on the main thread.
        _intentToProcess.value = null
    }

    fun handleShareWithSpaceAction(data: ShareWithSpaceData) {
        // The chat tab is selected before the content is delivered; both use setValue and need the
        // main thread.
        _selectedTabLiveData.value = SpaceTabType.CHAT_TAB
        prePopulatedChatContent.value = data
    }

    /**
     * Resets prePopulatedChatContent to an empty ShareWithSpaceData
     */
    fun clearPrePopulatedChatContent() {
        // Posts an empty ShareWithSpaceData rather than null.
        prePopulatedChatContent.postValue(ShareWithSpaceData())
    }

    /**
     * @param space the Space that has just been opened
     * @param auxiliary whether the space belongs to the auxiliary login session
     * @return if conference should start
     */
    abstract fun forceAutoStartForSpace(space: Space, auxiliary: Boolean): Boolean

    override fun displayError(errorCode: SpacesApiErrorCode) {
        postEvent(FailedToOpenSpaceEvent(errorCode))
    }

    override fun finishActivity() {
        // Like onLoginSessionStoppedWithoutResuming, this only asks the screen to close through an
        // event.
        postEvent(FinishSpaceActivity)
    }

    override fun onAuthAskRetryGetUser() {
        _askRetryConnectionLiveData.postValue(true)
    }

    override fun onLoginSessionStoppedWithoutResuming() {
        postEvent(FinishSpaceActivity)
    }

    fun onTabChanged(tabType: SpaceTabType) {
        _selectedTabLiveData.postValue(tabType)
    }

    protected fun postEvent(event: SpaceActivityEvent) {
        // Each event is emitted from its own coroutine in viewModelScope, so postEvent can be
        // called from background coroutines too.
        viewModelScope.launch {
            _eventsFlow.emit(event)
        }
    }

    protected val Intent.loginSession: LoginSession get() {
        // Throws instead of returning null, so callers can rely on a session for the intent's
        // auxiliary flag.
        return currentUserManager.getLoginSession(isAuxiliary) ?:
            throw AssertionError("Unable to retrieve LoginSession for $this")
    }

    private val Space.isWaitingRoomApplicable: Boolean get() {
        // Only applies to guests in spaces with a waiting room, and not when the active conference
        // is already for this space. For example, a guest who rejoins a space whose conference is
        // running on the device skips the waiting room.
        if (isWaitingRoomEnabled && this.isGuest) {
            val conference: Conference? = conferenceManager.conference
            return (conference == null || conference.spaceId != identity)
        } else {
            return false
        }
    }

    fun setActionBarHidden(hidden: Boolean) {
        // Uses setValue, so it must be called on the main thread.
        _hideActionBarLiveData.value = hidden
    }
}
