/*
 * Drives the app's starting screen by choosing between automatic sign-in and offering a Spaces URI
 * found on the clipboard, then turning an external join action into the space title the screen
 * needs. An action, from an intent or an accepted clipboard URI, first triggers a temporary guest
 * login, and only after that succeeds is the topic fetched through the API with an optional
 * password. Results, password prompts and errors are published as events through one LiveData.
 * Password errors keep the guest session open so the password dialog callbacks can retry the
 * fetch, while success and final errors log the guest out.
 */
package com.jaltatia.spaces.ui.join

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.FollowInviteTopicListener
import com.jaltatia.spaces.api.InvitationJoin
import com.jaltatia.spaces.api.ResponseErrorCode
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.model.AcceptInvitationAction
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.ExternalIntentAction
import com.jaltatia.spaces.model.JoinPersonalMeetingRoomAction
import com.jaltatia.spaces.model.JoinSpaceAction
import com.jaltatia.spaces.model.LoginCallback
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.TemporaryUserCallback
import com.jaltatia.spaces.model.UnknownAction
import com.jaltatia.spaces.model.actionInvolvesJoiningSpace
import com.jaltatia.spaces.model.auth.AppAuthenticator
import com.jaltatia.spaces.model.auth.AuthScreen
import com.jaltatia.spaces.model.getSpacesUriFromClipboard
import com.jaltatia.spaces.ui.ClipboardUrlDialogListener
import com.jaltatia.spaces.ui.ConferencePasswordDialogListener
import com.jaltatia.spaces.util.getObjectIdentity
import com.jaltatia.spaces.util.getString
import com.briveza.log.UcLog

import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.LoganAPIGetTopicListener
import io.zang.spaces.api.LoganTopic

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Preference key for the last clipboard URI the user either used or ignored, kept so the same URI
 * is not offered again on later launches.
 */
private const val PREF_KEY_HANDLED_CLIPBOARD_URL = "handled_clipboard_url"

/**
 * User name passed to the temporary guest login in the join flow.
 */
private const val defaultGuestUser = "guestUser"

class StartingActivityViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    @param:DefaultSharedPreferences private val preferences: SharedPreferences,
    private val currentUserManager: CurrentUserManager,
    private val api: LoganAPI
) : ViewModel(), ClipboardUrlDialogListener, ConferencePasswordDialogListener, LoginCallback {
    private val logTag = getObjectIdentity(this)
    /**
     * Callbacks publish with postValue, so they work from any thread, while value is set directly
     * only on the caller's thread or in viewModelScope.
     */
    private val _eventLiveData = MutableLiveData<StartingActivityEvent?>()
    val eventLiveData: LiveData<StartingActivityEvent?> = _eventLiveData

    /**
     * Last published event; onResume and detectClipboardUrl read it, and it does not reflect a
     * postValue that has not been dispatched yet.
     */
    private val currentEvent: StartingActivityEvent?
        get() = eventLiveData.value

    /**
     * UnknownAction marks that no external action is set, and nextUri reports it as null.
     */
    private var action: ExternalIntentAction = UnknownAction

    /**
     * Clipboard action waiting for the user's answer in the dialog; it is non-null only between
     * detection and onUseClipboardUri or onIgnoreClipboardUri.
     */
    private var uriClipboardAction: ExternalIntentAction? = null

    private var lastClipboardUrl: String?
        get() = preferences.getString(PREF_KEY_HANDLED_CLIPBOARD_URL)
        set(value) {
            // apply writes asynchronously, while the in-memory preferences update at once for the
            // next read.
            preferences.edit().putString(PREF_KEY_HANDLED_CLIPBOARD_URL, value).apply()
        }

    val nextUri: Uri?
        get() {
            if (action is UnknownAction) return null
            return action.uri
        }

    val existingLoginSession: Boolean
        get() = currentUserManager.loginSession != null

    val existingUser: Boolean
        get() = currentUserManager.hasSavedUserId()

    /**
     * A null action is ignored, so the previous action stays in place.
     */
    fun setActionFromIntent(action: ExternalIntentAction?) {
        if (action != null) {
            this.action = action
            handleExternalIntentActionChanged()
        }
    }


    fun onResume(screen: AuthScreen) {

        this.currentEvent?.let {
            UcLog.d(logTag, "Current event is $it")
        }

        // Automatic sign-in runs only for a saved user whose last event is neither a sign-in
        // failure nor a sign-in in progress. For example, after SignInFailedEvent a resume checks
        // the clipboard instead of retrying.
        if (!existingUser || currentEvent == SignInFailedEvent || currentEvent == StartedSigningInEvent) {
            detectClipboardUrl()
        } else {
            UcLog.d(logTag, "Found existing user ID, so starting automatic sign-in")
            tryLoginWithExistingUser(screen)
        }
    }

    fun tryLoginWithExistingUser(screen: AuthScreen) {
        // Published before login starts, so a resume during login takes the clipboard path instead
        // of starting a second login.
        _eventLiveData.value = StartedSigningInEvent
        currentUserManager.loginAsRegisteredUser(this, screen)
    }

    private fun detectClipboardUrl() {
        viewModelScope.launch {
            // Skips the check while a clipboard action is pending or its dialog event is current,
            // so repeated resumes don't prompt twice.
            if (uriClipboardAction == null && eventLiveData.value != ClipboardUrlDetectedEvent) {
                UcLog.d(logTag, "Checking clipboard contents for Spaces URI")
                val clipboardAction = context.getSpacesUriFromClipboard()
                // A URI matching the stored one was already handled and is not offered again.
                if (clipboardAction != null && clipboardAction.uri.toString() != lastClipboardUrl) {
                    uriClipboardAction = clipboardAction
                    _eventLiveData.value = ClipboardUrlDetectedEvent
                }
            }
        }
    }

    override fun onUseClipboardUri() {
        // The pending action must be copied before handledUri clears the field; the !! depends on
        // a prior detection having set it.
        this.action = uriClipboardAction!!
        handledUri()
        handleExternalIntentActionChanged()
    }

    override fun onIgnoreClipboardUri() {
        handledUri()
    }

    /**
     * Both dialog outcomes store the URI, so it is offered only once.
     */
    private fun handledUri() {
        lastClipboardUrl = uriClipboardAction!!.uri.toString()
        uriClipboardAction = null
    }

    override fun onLoginFinished(loginSession: LoginSession?) {
        if (loginSession == null) {
            UcLog.d(logTag, "Sign-in failed")
            // Published with postValue because the login callback may arrive off the main thread.
            _eventLiveData.postValue(SignInFailedEvent)
        } else {
            UcLog.d(logTag, "Sign-in succeeded")
            _eventLiveData.postValue(SignInSucceededEvent)
        }
    }

    private fun handleExternalIntentActionChanged() {
        // Only actions that involve joining a space start the guest login; any other action is
        // just stored for nextUri.
        if (action.actionInvolvesJoiningSpace()) {
            viewModelScope.launch {
                currentUserManager.loginAsTemporaryUser(
                    defaultGuestUser,
                    object : TemporaryUserCallback {
                        override fun temporaryUserAvailable(authenticator: AppAuthenticator) {
                            // The first fetch passes no password, so the password carried in the
                            // action is used.
                            fetchSpaceNameForMeetingUri()
                        }

                        override fun temporaryUserFailed(message: String) {
                            _eventLiveData.postValue(CannotOpenSpaceEvent)
                        }
                    })
            }
        }
    }

    override fun onConferencePasswordEntered(password: String) {
        // Retries the fetch with the entered password, which overrides the action's own password.
        fetchSpaceNameForMeetingUri(password)
    }

    override fun onConferencePasswordCanceled() {
        // Cancelling the prompt ends the guest session that was kept open for the retry.
        currentUserManager.logoutTemporaryUser()
    }

    private fun fetchSpaceNameForMeetingUri(password: String? = null) {
        // Routes to the API call for the action's type; any other action type raises
        // AssertionError.
        when (val currentAction = action) {
            is JoinSpaceAction -> handleJoinSpaceAction(currentAction, password)
            is JoinPersonalMeetingRoomAction -> handleJoinPersonalMeetingRoomAction(currentAction, password)
            is AcceptInvitationAction -> handleAcceptInvitationAction(currentAction, password)
            else -> throw AssertionError("Unexpected action: $currentAction")
        }
    }

    private fun handleJoinSpaceAction(joinSpaceAction: JoinSpaceAction, passwordMaybe: String?) {
        UcLog.d(logTag, "JoinSpaceAction: ${joinSpaceAction.spaceId}")
        // An entered password takes precedence over the one in the action, and both may be null.
        val password = passwordMaybe ?: joinSpaceAction.meetingPassword
        api.fetchTopic(
            joinSpaceAction.spaceId,
            password,
            object : LoganAPIGetTopicListener {
                override fun onTopicFetched(topic: LoganTopic) {
                    // The password is cached under the space ID.
                    savePasswordIfNeeded(joinSpaceAction.spaceId, password)
                    handleFetchSpaceDetailsSuccess(topic.safeTitle, password)
                }

                override fun onError(topicId: String, code: ResponseErrorCode) {
                    handleSpaceErrorResponse(code)
                }
            })
    }

    private fun handleJoinPersonalMeetingRoomAction(
        joinPersonalMeetingRoomAction: JoinPersonalMeetingRoomAction,
        passwordMaybe: String?
    ) {
        UcLog.d(logTag, "JoinPersonalMeetingRoomAction: ${joinPersonalMeetingRoomAction.meetingRoomUserId}")
        val password = passwordMaybe ?: joinPersonalMeetingRoomAction.meetingPassword
        api.joinPersonalRoom(
            joinPersonalMeetingRoomAction.meetingRoomUserId,
            password,
            object : LoganAPIGetTopicListener {
                override fun onTopicFetched(topic: LoganTopic) {
                    // The password is cached under the meeting room user ID rather than a topic
                    // ID.
                    savePasswordIfNeeded(joinPersonalMeetingRoomAction.meetingRoomUserId, password)
                    handleFetchSpaceDetailsSuccess(
                        context.getString(R.string.possessive_personal_meeting_room, topic.safeTitle),
                        password
                    )
                }

                override fun onError(topicId: String, code: ResponseErrorCode) {
                    handleSpaceErrorResponse(code)
                }
            })
    }

    private fun handleAcceptInvitationAction(acceptInvitationAction: AcceptInvitationAction, passwordMaybe: String?) {
        UcLog.d(logTag, "AcceptInvitationAction: ${acceptInvitationAction.inviteId}")
        val password = passwordMaybe ?: acceptInvitationAction.meetingPassword
        api.followInvite(
            acceptInvitationAction.inviteId,
            password,
            object : FollowInviteTopicListener {
                override fun onCallback(invite: InvitationJoin) {
                    // The password is cached under the invite ID.
                    savePasswordIfNeeded(acceptInvitationAction.inviteId, password)
                    handleFetchSpaceDetailsSuccess(invite.topicTitle, password)
                }

                override fun onError(inviteId: String, code: ResponseErrorCode) {
                    handleSpaceErrorResponse(code)
                }
            })
    }

    private fun savePasswordIfNeeded(cacheKey: String, password: String?) {
        // Does nothing when the password is null or there is no login session.
        password?.let { currentUserManager.loginSession?.addTopicPassword(cacheKey, it) }
    }

    private fun handleFetchSpaceDetailsSuccess(title: String, password: String?) {
        // The guest session ends before the result is published; the event carries the action,
        // title and password.
        currentUserManager.logoutTemporaryUser()
        _eventLiveData.postValue(TopicFetchedEvent(action, title, password))
    }

    private fun handleSpaceErrorResponse(code: ResponseErrorCode) {
        when (code) {
            // Password errors leave the guest session open for a retry; the flag is false when a
            // password is needed and true when the one given was wrong.
            ResponseErrorCode.SPACE_PASSWORD_REQUIRED -> _eventLiveData.postValue(PasswordRequiredEvent(false))
            ResponseErrorCode.SPACE_PASSWORD_WRONG -> _eventLiveData.postValue(PasswordRequiredEvent(true))
            // Member-only and all other errors are final and go through postFinalError.
            ResponseErrorCode.SPACE_MEMBER_ONLY -> postFinalError(MemberOnlySpaceEvent)
            else -> postFinalError(CannotOpenSpaceEvent)
        }
    }

    private fun postFinalError(event: StartingActivityEvent) {
        // The guest logout comes first, so no session is left open once a final error is shown.
        currentUserManager.logoutTemporaryUser()
        _eventLiveData.postValue(event)
    }
}
