/*
 * Backs a space settings screen. It holds one space in the inherited spaceLiveData, exposes
 * feature flags and editable settings, and writes changes back through the API or the login
 * session. setSpaceFromBundle picks the space from intent extras. initialize subscribes to the
 * live data and to API space events, and onCleared undoes both. Events or role changes that touch
 * this space end the screen by posting FinishActivity on eventLiveData, which also carries Loading
 * and Idle around an optional fetch. Many save methods change the current space object in place
 * and then pass it to saveSpace.
 */
package com.jaltatia.spaces.ui.space.settings

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.core.app.ShareCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.GetSpaceFailure
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceListener
import com.jaltatia.spaces.api.json.BackgroundTheme
import com.jaltatia.spaces.api.json.LiveCaptionLanguage
import com.jaltatia.spaces.api.json.MaxVideoResolution
import com.jaltatia.spaces.api.json.VideoLayout
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.ui.SpaceViewModel
import com.jaltatia.spaces.ui.getCanViewPassword
import com.jaltatia.spaces.ui.getThirdPartyRoomHostURL
import com.jaltatia.spaces.ui.getTitleString
import io.zang.spaces.api.LoganAPI
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.launch

class SpaceSettingsViewModel @Inject constructor(
    currentUserManager: CurrentUserManager,
    api: LoganAPI
) : SpaceViewModel(currentUserManager, api), SpaceListener {

    /**
     * Kept equal to the upper bound of the digit range in conferencePinPattern. With a whole-input
     * match, "" and "123456" pass, while "12345" fails.
     */
    val maxConferencePinLength = 10
    // Either empty or 6 to 10 digits
    val conferencePinPattern = Pattern.compile("^$|[0-9]{6,10}")

    /**
     * Carries one-shot screen events and starts as null. Writers use postValue so they can run
     * inside coroutines. LiveData keeps only the last value posted before the main thread
     * dispatches it.
     */
    val eventLiveData = MutableLiveData<SpaceSettingsEvent?>(null)

    /**
     * Last role seen from spaceLiveData. It stays null until the first update, so the first
     * observed role never closes the screen.
     */
    var spaceRole: String? = null

    val spaceName = MutableLiveData<String?>()
    val privateSpace = MutableLiveData<Boolean?>()
    /**
     * Null-safe reads of the LiveData above: a null boolean counts as false, and a null password
     * as an empty string.
     */
    val privateSpaceValue get() = privateSpace.value ?: false
    val publicSpace = MutableLiveData<Boolean?>()
    val publicSpaceValue get() = publicSpace.value ?: false
    val passwordPolicy = MutableLiveData<String>()
    val password = MutableLiveData<String?>()
    val passwordValue get() = password.value ?: ""
    val showSecurityApplyChanges = MutableLiveData<Boolean?>()

    /**
     * Kept in a field so onCleared can remove the same instance. observeForever has no lifecycle
     * that would detach it.
     */
    private val spaceLiveDataObserver = Observer<Space> { onSpaceLiveDataUpdated(it) }

    /**
     * Method injection calls this after construction. Both registrations outlive the view model
     * unless onCleared removes them.
     */
    @Inject
    fun initialize() {
        spaceLiveData.observeForever(spaceLiveDataObserver)
        api.addSpaceListener(this)
    }

    override fun onCleared() {
        spaceLiveData.removeObserver(spaceLiveDataObserver)
        api.removeSpaceListener(this)
        super.onCleared()
    }

    /**
     * False when there is no space or no user identity, or when the space is inactive, direct or
     * personal for the user, or the user is not a member. Otherwise the member's admin flag
     * decides. For example, an active group space where the user is a non-admin member gives
     * false.
     */
    val canArchiveSpace: Boolean
        get() {
            val space = spaceLiveData.value ?: return false
            val userIdentity = currentUserManager.userIdentity ?: return false
            if (!space.isActive || space.isDirect || space.isPersonalFor(userIdentity)) {
                return false
            }
            val member = space.memberByUserId(userIdentity) ?: return false
            return member.isAdmin
        }

    val isThirdPartyRoomFeatureEnabled: Boolean
        get() = currentUserManager.loginSession?.thirdPartyRoomEnabledForUser ?: false

    val isWaitingRoomFeatureEnabled: Boolean
        get() = currentUserManager.loginSession?.waitingRoomEnabledForUser ?: false

    /**
     * Uses the cached api.spaceById result only. A refresh through fetchSpace starts only when
     * LOAD_SPACE is true and the cached lookup found the space. The !! throws if there is no login
     * session at that point.
     */
    fun setSpaceFromBundle(bundle: Bundle?) {
        bundle?.let { extras ->
            val loadSpace = extras.getBoolean("LOAD_SPACE", false)
            extras.getString("SPACE_ID")?.let { spaceId ->
                if (spaceId.isNotEmpty()) {
                    api.spaceById(spaceId)?.let {
                        externalSetSpace(it)

                        if (loadSpace) {
                            viewModelScope.launch {
                                fetchSpace(currentUserManager.loginSession!!, spaceId)
                            }
                        }
                    }
                }
            }
        }
        // Runs straight after the synchronous lookup, before any launched fetch returns, so only
        // the cached space decides whether the screen closes here.
        if (spaceLiveData.value == null) {
            log.error("No space!")
            finishActivity()
        } else {
            log.debug("Found space: {}", space)
        }
    }

    fun spaceTitleString(resources: Resources): String = space.getTitleString(resources, currentUserManager.userIdentity)

    /**
     * finishActivity runs only after the archive call returns. The !! throws when there is no
     * login session.
     */
    fun archiveSpace() {
        viewModelScope.launch {
            loginSession!!.archiveSpace(space)
            finishActivity()
        }
    }

    override fun deleteSpace() {
        viewModelScope.launch {
            loginSession!!.deleteSpace(space)
            finishActivity()
        }
    }

    /**
     * Ignores events for other spaces. An active update is republished, and an inactive one closes
     * the screen. onSpaceArchived routes here too, so an archive event closes the screen only if
     * the space reports inactive.
     */
    private fun handleSpaceUpdated(updatedSpace: Space) {
        if (matchesThisSpace(updatedSpace)) {
            if (updatedSpace.isActive) {
                setSpace(updatedSpace)
            } else {
                log.debug("Finishing activity because {} status is {}", space.summary, space.statusInt)
                finishActivity()
            }
        }
    }

    private fun handleSpaceDeleted(deletedSpace: Space) {
        if (matchesThisSpace(deletedSpace)) {
            log.debug("Finishing activity because {} was deleted", space.summary)
            finishActivity()
        }
    }

    override fun onSpaceRoleChanged(applicableSpace: Space) {
        if (matchesThisSpace(applicableSpace)) {
            finishActivity()
        }
    }

    /**
     * The base class handles the event first, then this screen applies its own matching and finish
     * logic.
     */
    override fun onSpaceUpdated(updatedSpace: Space) {
        super<SpaceViewModel>.onSpaceUpdated(updatedSpace)
        handleSpaceUpdated(updatedSpace)
    }

    override fun onSpaceArchived(archivedSpace: Space) {
        handleSpaceUpdated(archivedSpace)
    }

    override fun onSpaceDeleted(deletedSpace: Space) {
        handleSpaceDeleted(deletedSpace)
    }

    /**
     * Closes the screen when a known role changes to a different role or to null. Going from null
     * to role A only records A. Going from A to B finishes.
     */
    fun onSpaceLiveDataUpdated(space: Space?) {
        if (spaceRole != null && spaceRole != space?.role) {
            finishActivity()
        }
        spaceRole = space?.role
    }

    /**
     * Persists the name and settings, then republishes the object so observers, including
     * onSpaceLiveDataUpdated, see it.
     */
    fun saveSpace(updatedSpace: Space) {
        api.saveSpaceNameAndSettings(updatedSpace)
        setSpace(updatedSpace)
    }

    /**
     * The current space object is changed in place, so it is already modified when saveSpace
     * receives it.
     */
    fun saveAutoMuteAttendees(newValue: Boolean) {
        space.autoMuteAttendeesMicEnabled = newValue
        saveSpace(space)
    }

    val entryExitTonesEnabledForUser: Boolean get() = loginSession?.entryExitTonesEnabledForUser ?: false

    /**
     * The setting stores the opposite flag, so passing true writes isEntryExitTonesDisabled =
     * false.
     */
    fun saveEntryExitTones(newValue: Boolean) {
        space.settings.isEntryExitTonesDisabled = !newValue
        saveSpace(space)
    }

    fun saveDenyAttendeesUnmute(newValue: Boolean) {
        space.denyAttendeesUnMuteEnabled = newValue
        saveSpace(space)
    }

    fun saveNoiseReductionEnabled(newValue: Boolean) {
        space.noiseReductionEnabled = newValue
        saveSpace(space)
    }

    /**
     * Parsed as (session flag ?: false) && licensed. Both must hold, and a missing session gives
     * false without checking the license.
     */
    val liveCaptionsEnabledForUser: Boolean get() = loginSession?.liveCaptionEnabledForUser ?: false && space.settings.isLiveCaptionLicensed()

    val liveCaptionSupportedLanguages: List<LiveCaptionLanguage>? get() = loginSession?.liveCaptionSupportedLanguages

    fun saveLiveCaptionEnabled(newValue: Boolean) {
        space.liveCaptionEnabled = newValue
        saveSpace(space)
    }

    fun saveLiveCaptionLanguage(newValue: LiveCaptionLanguage) {
        // Throws IllegalArgumentException, before anything changes, when the session is missing or
        // the language is not in its supported list.
        require(loginSession?.liveCaptionSupportedLanguages?.contains(newValue) ?: false)
        space.liveCaptionLanguage = newValue
        saveSpace(space)
    }

    /**
     * Goes through the login session instead of saveSpace. It does nothing without a session and
     * does not republish the local space.
     */
    fun saveThirdPartyRoomEnabled(enabled: Boolean) {
        currentUserManager.loginSession?.setSpaceThirdPartyRoomEnabled(space, enabled)
    }

    fun regenerateThirdPartyRoom(regenerate: Boolean) {
        currentUserManager.loginSession?.regenerateSpaceThirdPartyRoomAccessCode(space, regenerate)
    }

    /**
     * Returns an empty string both when no space is loaded and when the space yields no URL.
     */
    fun thirdPartyRoomHostURL(): String {
        val space = spaceLiveData.value
        return if (space != null) space.getThirdPartyRoomHostURL(currentUserManager) ?: "" else ""
    }

    fun saveConferencePin(confPin: String) {
        currentUserManager.loginSession?.setSpaceSettingsConfPin(space, confPin)
    }

    fun saveSpaceOwner(ownerId: String) {
        currentUserManager.loginSession?.setSpaceOwner(space, ownerId)
    }

    /**
     * Builds a title line, a blank line and the link line. A further blank line and the password
     * follow only when the password is non-empty and the space allows viewing it.
     */
    fun thirdPartyRoomClipboardText(context: Context): String {
        val url = thirdPartyRoomHostURL()
        val password = space.password
        return StringBuilder().apply {
            append(context.getString(R.string.space_var, spaceTitleString(context.resources)))
            append("\n\n")
            append(context.getString(R.string.third_party_room_link_var, url))
            append("\n")
            if (password?.isNotEmpty() == true && space.getCanViewPassword()) {
                append("\n")
                append(context.getString(R.string.password_var, password))
            }
        }.toString()
    }

    fun shareText(text: String, context: Context) {
        ShareCompat.IntentBuilder(context)
            .setType("text/plain")
            .setText(text)
            .startChooser()
    }

    /**
     * Written twice: into the space settings through saveSpace, and to the conference through the
     * session when one exists.
     */
    fun saveVideoLayoutPreference(videoLayout: VideoLayout, backgroundTheme: BackgroundTheme) {
        space.settings.setVideoLayout(videoLayout, backgroundTheme)
        saveSpace(space)
        currentUserManager.loginSession?.setVideoLayoutForConference(space, videoLayout, backgroundTheme)
    }

    fun saveMaxVideoResolutionPreference(maxVideoResolution: MaxVideoResolution) {
        space.settings.maximumResolution = maxVideoResolution
        saveSpace(space)
    }

    /**
     * Posts Loading, then joins the space. Success sets the space and posts Idle. Failure finishes
     * the screen without posting Idle.
     */
    private suspend fun fetchSpace(loginSession: LoginSession, spaceId: String) {
        eventLiveData.postValue(Loading)
        when (val spaceResult = loginSession.joinSpace(spaceId)) {
            is GetSpaceSuccess -> {
                log.debug("Fetching space {}", spaceResult.space)
                setSpace(spaceResult.space)
                eventLiveData.postValue(Idle)
            }
            is GetSpaceFailure -> {
                log.warn("Failed to fetch space {}: {}", spaceId, spaceResult.errorCode)
                finishActivity()
            }
        }
    }


    /**
     * Updates the settings in place and sends only the policies through the session. saveSpace is
     * not called, so nothing is republished here.
     */
    fun savePermissions(
        memberSendMessages: Boolean,
        memberUploadFiles: Boolean,
        memberRecordMeetings: Boolean,
        guestSendMessages: Boolean,
        guestUploadFiles: Boolean,
        guestRecordMeetings: Boolean
    ) {
        space.settings.setPermissions(
            memberSendMessages,
            memberUploadFiles,
            memberRecordMeetings,
            guestSendMessages,
            guestUploadFiles,
            guestRecordMeetings
        )
        currentUserManager.loginSession?.setSpaceSettingsPolicies(space, space.settings.policies)
    }

    /**
     * The screen is expected to observe this event and close. Because postValue is used, a later
     * post before dispatch replaces this one.
     */
    override fun finishActivity() {
        eventLiveData.postValue(FinishActivity)
    }

    /**
     * Public entry to setSpace, used by setSpaceFromBundle once the cached space is found.
     */
    fun externalSetSpace(newSpace: Space) = setSpace(newSpace)
}
