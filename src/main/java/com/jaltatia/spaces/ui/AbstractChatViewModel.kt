/*
 * Chat view model base that keeps a chat screen tied to one space and to the login session. Once
 * injected, it registers for space events and login session callbacks, and it unregisters both
 * when cleared. Every space event refreshes the badge through an overridable hook, and events for
 * this screen's space either refresh the shown space or finish the activity. It also holds the
 * state of a message being edited, with live lists of attachments removed from it and files newly
 * added to it, which clearEditMode resets together.
 */
package com.jaltatia.spaces.ui

import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.MutableLiveData
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceListener
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginSessionAffiliate
import io.zang.spaces.api.LoganAPI
import javax.inject.Inject

abstract class AbstractChatViewModel constructor(
    networkStatusMonitor: NetworkStatusMonitor,
    currentUserManager: CurrentUserManager,
    api: LoganAPI
) : AbstractTabViewModel(networkStatusMonitor, currentUserManager, api), SpaceListener, LoginSessionAffiliate {

    /**
     * Runs as a Dagger method injection after construction, so both registrations happen once
     * dependencies are in place; onCleared undoes them.
     */
    @Inject
    fun initialize() {
        api.addSpaceListener(this)
        currentUserManager.addLoginSessionAffiliate(this)
    }

    /**
     * Unregisters in the reverse order of initialize before the base class clears, so no space or
     * login callback reaches a cleared model.
     */
    override fun onCleared() {
        currentUserManager.removeLoginSessionAffiliate(this)
        api.removeSpaceListener(this)
        super.onCleared()
    }

    /**
     * Edit mode is derived only from this field: any non-null message means editing, and
     * clearEditMode sets it back to null.
     */
    var selectedMessage: NonMeetingMessageData? = null
    val isEditMode: Boolean
        get() = selectedMessage != null

    val messageSendData = MutableLiveData<MessageSendData>()
    val messageEditData = MutableLiveData<MessageEditData>()

    /**
     * Starts as a non-null live value holding an empty list, so the getter never returns null.
     */
    private val removedAttachmentsLiveData = MutableNonNullLiveData(arrayListOf<Attachment>())
    var removedAttachments: List<Attachment>
        get() = removedAttachmentsLiveData.value
        set(value) {
            // The setter casts, so callers must pass an ArrayList; any other List implementation
            // fails the cast.
            removedAttachmentsLiveData.value = value as ArrayList<Attachment>
        }

    private val newAttachmentsLiveData = MutableNonNullLiveData(arrayListOf<DocumentFile>())
    var newAttachments: List<DocumentFile>
        get() = newAttachmentsLiveData.value
        set(value) {
            newAttachmentsLiveData.value = value as ArrayList<DocumentFile>
        }

    /**
     * Enters the wanted space only when one was requested and none is loaded yet, so a session
     * that starts again after the space is shown does not enter it a second time.
     */
    override suspend fun onLoginSessionStarted(loginSession: LoginSession) {
        val spaceId = desiredSpaceId
        if (spaceId != null && spaceLiveData.value == null) {
            enterSpace(loginSession, spaceId)
        }
    }

    override suspend fun onLoginSessionEnded() {
        log.debug("Finishing activity because user has logged out")
        finishActivity()
    }

    override fun onGroupSpacesUpdated() {
        updateBadge()
    }

    override fun onDirectSpacesUpdated() {
        updateBadge()
    }

    override fun onSpaceUpdated(space: Space) {
        // The base class handles the update first, then the badge and this screen's own check run.
        super<AbstractTabViewModel>.onSpaceUpdated(space)
        updateBadge()
        handleSpaceUpdated(space)
    }

    override fun onSpaceArchived(space: Space) {
        updateBadge()
        handleSpaceArchived(space)
    }

    override fun onSpaceDeleted(space: Space) {
        updateBadge()
        handleSpaceDeleted(space)
    }

    /**
     * Ignores other spaces; for this screen's space, an active status replaces the shown space and
     * any other status closes the screen.
     */
    private fun handleSpaceUpdated(spaceUpdated: Space) {
        if (matchesThisSpace(spaceUpdated)) {
            if (spaceUpdated.isActive) {
                setSpace(spaceUpdated)
            } else {
                log.debug("Finishing activity because {} status is {}", space.summary, space.statusInt)
                finishActivity()
            }
        }
    }

    private fun handleSpaceArchived(spaceUpdated: Space) {
        if (matchesThisSpace(spaceUpdated)) {
            log.debug("Finishing activity because {} was archived", space.summary)
            finishActivity()
        }
    }

    private fun handleSpaceDeleted(spaceUpdated: Space) {
        if (matchesThisSpace(spaceUpdated)) {
            log.debug("Finishing activity because {} was deleted", space.summary)
            finishActivity()
        }
    }

    open fun updateBadge() {
        // override this to show badge when there are any new messages in chat
    }

    /**
     * postValue delivers the empty lists later on the main thread, so reading the attachment lists
     * right after this call can still give the old ones, while selectedMessage is cleared at once.
     */
    fun clearEditMode() {
        selectedMessage = null
        removedAttachmentsLiveData.postValue(arrayListOf())
        newAttachmentsLiveData.postValue(arrayListOf())
    }

    private fun getSelectedMessageStateSummary(): String = selectedMessage?.toString() ?: "no message selected"

    /**
     * Adds the selected message, or a note that none is selected, so log lines show the edit
     * state.
     */
    override fun toString(): String {
        return getObjectIdentity(this) + " (" + getSelectedMessageStateSummary() + ")"
    }
}
