/*
 * Drives a conference screen from picking a space to the end of the call. startConference resolves
 * or joins the space and settles any clash with a conference that is already running. It then asks
 * the UI for permissions; onPermissionsGrantedForConference either shows a pre-meeting join step
 * or calls startConferenceInternal, which gets the conference from ConferenceManager.
 * onConferenceBegun subscribes to the conference's finish and error callbacks, its warning flow
 * and its transcription LiveData, and stopListeningToConference and onCleared undo this. Results
 * reach the UI as one-shot events, and audio-device state registers its listener only when first
 * read.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.jaltatia.android.spaces.mpaas.api.TranscriptionEvent
import com.jaltatia.android.spaces.screenshare.Coordinate
import com.jaltatia.android.spaces.screenshare.ScreenSharingUser
import com.jaltatia.android.spaces.screenshare.asRgbColor
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.NonNullLiveData
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.android.spaces.utilities.removeIfCompat
import com.jaltatia.android.spaces.wcs.whiteboard.view.WhiteboardView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.stopWaitingRoomServiceIfRunning
import com.jaltatia.spaces.api.GetSpaceFailure
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceChangesNotifier
import com.jaltatia.spaces.api.SpaceListener
import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceError
import com.jaltatia.spaces.conference.model.ConferenceErrorListener
import com.jaltatia.spaces.conference.model.ConferenceFinishedListener
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.conference.model.ConferenceType
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.conference.model.NoCallToAnswerException
import com.jaltatia.spaces.conference.model.OutgoingAuraCall
import com.jaltatia.spaces.conference.model.replacingFields
import com.jaltatia.spaces.call.OutgoingCallTemporarySpace
import com.jaltatia.spaces.conference.ui.TranscriptionFinalModel
import com.jaltatia.spaces.conference.ui.TranscriptionInterimModel
import com.jaltatia.spaces.conference.ui.TranscriptionLoadingModel
import com.jaltatia.spaces.conference.ui.TranscriptionModel
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.attachment.SaveWhiteboardInSpaceWorker
import com.jaltatia.spaces.platform.AudioDevice
import com.jaltatia.spaces.platform.AudioDeviceManager
import com.jaltatia.spaces.platform.AudioDeviceManagerListener
import com.hadilq.liveevent.LiveEvent

import dagger.Lazy

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

class ConferenceViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val currentUserManager: CurrentUserManager,
    private val conferenceManager: ConferenceManager,
    @Named("IO") private val coroutineDispatcher: CoroutineDispatcher,
    private val audioDeviceManagerLazy: Lazy<AudioDeviceManager>,
    @DefaultSharedPreferences private val sharedPreferences: SharedPreferences,
    protected val topicNotifier: SpaceChangesNotifier,
    private val workManager: WorkManager
) : ViewModel(), ConferenceFinishedListener, ConferenceErrorListener, AudioDeviceManagerListener {

    private val log = LoggerFactory.getLogger(getObjectIdentity())

    /**
     * One-shot event stream to the UI: callers on the main thread set value directly, while
     * listener and IO callbacks use postValue.
     */
    val _eventLiveData = LiveEvent<ConferenceViewModelEvent>()
    val eventLiveData: LiveData<ConferenceViewModelEvent> get() = _eventLiveData

    /**
     * Assigned by startConference, rejoinConference or startConferenceByCallId; members that read
     * it without an isInitialized check need one of these to have run first.
     */
    lateinit var space: Space

    /**
     * Only assigned once a conference is obtained or found; check hasConference before touching it
     * where that may not have happened yet.
     */
    lateinit var conference: Conference

    /**
     * Set in startConference and read in onPermissionsGrantedForConference and
     * startConferenceInternal, so startConference must run before either of them.
     */
    lateinit var enterMeetingOptions: EnterMeetingOptions

    /**
     * Becomes true only when one of the lazy audio-device LiveData values is first read, so
     * onCleared removes this listener only if it was registered.
     */
    private var listeningForAudioDevices = false

    /**
     * Read at construction, so creating this ViewModel with no login session throws a
     * NullPointerException.
     */
    private val loginSession: LoginSession = currentUserManager.loginSession!!
    /**
     * Resolved only on the first pickLoginSession(true) call, so screens that never use the
     * auxiliary session never require one.
     */
    private val auxiliaryLoginSession: LoginSession by lazy {
        currentUserManager.getLoginSession(auxiliary = true)!!
    }

    private val audioDeviceManager: AudioDeviceManager by lazy {
        audioDeviceManagerLazy.get()
    }

    /**
     * Reading activeAudioDevice for the first time registers this ViewModel as an audio listener
     * and seeds the value with the current device.
     */
    private val _activeAudioDevice: MutableNonNullLiveData<AudioDevice> by lazy {
        listeningForAudioDevices = true
        audioDeviceManager.addAudioDeviceManagerListener(this)
        MutableNonNullLiveData(audioDeviceManager.currentAudioDevice)
    }

    /**
     * Registers the listener in the same way as _activeAudioDevice, so whichever of the two is
     * read first starts the updates.
     */
    private val _availableAudioDevices: MutableNonNullLiveData<List<AudioDevice>> by lazy {
        listeningForAudioDevices = true
        audioDeviceManager.addAudioDeviceManagerListener(this)
        MutableNonNullLiveData(audioDeviceManager.availableAudioDevices)
    }

    val activeAudioDevice: NonNullLiveData<AudioDevice>
        get() = _activeAudioDevice

    val availableAudioDevices: NonNullLiveData<List<AudioDevice>>
        get() = _availableAudioDevices

    val intent: MutableLiveData<Intent> = LiveEvent<Intent>()
    /**
     * Stored colour int; insertTextOnWhiteboard converts it with asRgbColor when committing text.
     */
    val whiteboardColor = MutableNonNullLiveData<Int>(Color.RED)
    val whiteboardMode =
        MutableNonNullLiveData<WhiteboardView.WhiteboardViewMode>(WhiteboardView.WhiteboardViewMode.PAN_AND_ZOOM)
    var whiteboardClearAllWarning = true

    var audioOnlyBannerDismissed = false

    var screenSharingUser: ScreenSharingUser? = null

    var videoClipSharingUser: ScreenSharingUser? = null

    var recordingUser: UserInfo? = null

    /**
     * Collects conference.warningEvents. It is cancelled and replaced in onConferenceBegun and
     * cleared in stopListeningToConference.
     */
    private var conferenceWarningCollectionJob: Job? = null

    /**
     * stopListeningToConference removes the transcription observer from a coroutine in
     * viewModelScope, and that scope is cancelled by the time onCleared runs, so the observer is
     * also removed here directly.
     */
    protected override fun onCleared() {
        if (hasConference) {
            conference.transcriptionEvents.removeObserver(transcriptionEventsObserver)
            stopListeningToConference()
        }

        topicNotifier.removeSpaceListener(spaceListener)

        if (listeningForAudioDevices) {
            audioDeviceManager.removeAudioDeviceManagerListener(this)
        }
    }

    val hasConference: Boolean
        get() = this::conference.isInitialized

    /**
     * False when the session has no voicemail access number; otherwise conference must already be
     * initialized.
     */
    val isVoicemail: Boolean
        get() = loginSession.voiceMailAccessNumber?.let { conference.matchesPhoneNumber(it) } ?: false

    private val spaceListener = object : SpaceListener {
        override fun onSpaceArchived(space: Space) {
            onSpaceDeleted(space)
        }

        // Reports ejection only for the space this screen is on and only while no conference has
        // been obtained yet.
        override fun onSpaceDeleted(space: Space) {
            if (this@ConferenceViewModel::space.isInitialized && this@ConferenceViewModel.space.identity == space.identity && !hasConference) {
                _eventLiveData.postValue(
                    ConferenceErrorEvent(ConferenceError.EJECTED_FROM_SPACE)
                )
            }
        }

        override fun onSpaceRoleChanged(space: Space) {
            if (this@ConferenceViewModel::space.isInitialized && this@ConferenceViewModel.space.identity == space.identity) {
                _eventLiveData.postValue(TopicRoleChangedEvent)
            }
        }
    }

    /**
     * For an outgoing Aura call with a blank space ID, wraps the callees in a temporary space
     * without joining anything. Every other case joins the space on the IO dispatcher.
     */
    private suspend fun getSpaceForConference(
        spaceId: String,
        meetingOptions: EnterMeetingOptions,
        auxiliarySession: Boolean = false,
    ): Space? = withContext(coroutineDispatcher) {
        if (meetingOptions.isAuraCalling() && spaceId.isBlank()) {
            OutgoingCallTemporarySpace((meetingOptions.conferenceType as OutgoingAuraCall).callees)
        } else {
            enterSpace(spaceId, auxiliarySession)
        }
    }

    private fun getSpaceById(spaceId: String, auxiliarySession: Boolean): Space? {
        return pickLoginSession(auxiliarySession).spaceById(spaceId)
    }

    private fun pickLoginSession(auxiliarySession: Boolean): LoginSession =
        if (auxiliarySession) auxiliaryLoginSession else loginSession

    /**
     * On failure, posts NO_SUCH_SPACE and returns null, which makes startConference return without
     * doing anything more.
     */
    private suspend fun enterSpace(spaceId: String, auxiliarySession: Boolean): Space? {
        return when (val result = pickLoginSession(auxiliarySession).joinSpace(spaceId)) {
            is GetSpaceFailure -> {
                _eventLiveData.postValue(ConferenceErrorEvent(ConferenceError.NO_SUCH_SPACE))
                null
            }
            is GetSpaceSuccess -> {
                result.space
            }
        }
    }

    /**
     * Reattaches to a conference that is already running in the space and adopts that conference's
     * space; if none is found, the activity is told to finish.
     */
    fun rejoinConference(spaceId: String) {
        conferenceManager.queryConferenceBySpaceId(spaceId)?.let {
            space = it.space
            conference = it
            onConferenceBegun()
        } ?: run {
            log.error("Failed to find existing conference in space {}", spaceId)
            _eventLiveData.value = FinishActivityEvent
        }
    }

    /**
     * If this ViewModel holds no conference, tries to reattach first; when that fails, nothing is
     * stopped and FinishActivityEvent has already been sent.
     */
    fun stopSharingScreen(spaceId: String) {
        if (!hasConference) {
            rejoinConference(spaceId)
        }

        if (hasConference) {
            conference.stopSharingScreen()
        }
    }

    fun startConferenceByCallId(callId: String) {
        conferenceManager.queryConferenceForCall(callId)?.let {
            space = it.space
            conference = it
            onConferenceBegun()
        } ?: run {
            log.error("Failed to find conference for call ID {}", callId)
            _eventLiveData.value = FinishActivityEvent
        }
    }

    /**
     * Sets LiveData values and calls observeForever, so it must run on the main thread, which is
     * why startConferenceInternal switches to Dispatchers.Main. Cancelling the previous job first
     * keeps warnings from being collected twice when a conference is begun again.
     */
    private fun onConferenceBegun() {
        conference.addFinishedListener(this)
        conference.addErrorListener(this)
        _eventLiveData.value = ConferenceStartedEvent

        conferenceWarningCollectionJob?.cancel()
        conferenceWarningCollectionJob = viewModelScope.launch {
            conference.warningEvents.collect {
                _eventLiveData.value = it.asConferenceViewModelEvent
            }
        }
        conference.transcriptionEvents.observeForever(transcriptionEventsObserver)
    }

    /**
     * Reports the error to the UI before hanging up the conference.
     */
    override fun onConferenceError(error: ConferenceError) {
        log.warn("Terminating conference due to {}", error)
        _eventLiveData.postValue(ConferenceErrorEvent(error))
        conference.hangupConference()
    }

    /**
     * Stops listening on the conference field and ignores the conference argument.
     */
    override fun onConferenceFinished(conference: Conference) {
        stopListeningToConference()
        _eventLiveData.postValue(FinishActivityEvent)
    }

    /**
     * removeObserver must run on the main thread, so it is launched on Dispatchers.Main; the
     * listener removals run on the caller's thread.
     */
    private fun stopListeningToConference() {
        viewModelScope.launch(Dispatchers.Main) {
            conference.transcriptionEvents.removeObserver(transcriptionEventsObserver)
        }

        conferenceWarningCollectionJob?.cancel()
        conferenceWarningCollectionJob = null

        conference.removeFinishedListener(this)
        conference.removeErrorListener(this)
    }

    /**
     * @param spaceId For space conferences is the ID of the space to start conference in. For non-space conferences this will be empty.
     */
    suspend fun startConference(
        spaceId: String,
        enterMeetingOptions: EnterMeetingOptions,
        auxiliarySession: Boolean = false
    ) {
        // space is assigned before the clash check below, and a null result (for example after
        // NO_SUCH_SPACE) ends the call here.
        space = getSpaceForConference(spaceId, enterMeetingOptions, auxiliarySession) ?: return
        // A true result means the UI was asked to choose a call or the activity was restarted, so
        // the start stops here.
        if (checkForExistingConferenceBeforeStartingNewConference(spaceId, auxiliarySession, enterMeetingOptions)) return
        appContext.stopWaitingRoomServiceIfRunning()
        topicNotifier.addSpaceListener(spaceListener)

        // Anonymous users get video and microphone blocking from shared preferences, both false if
        // unset; the starting camera is kept.
        this.enterMeetingOptions = if ((loginSession.userInfo.isAnonymous)) {
            enterMeetingOptions.replacingFields(
                sharedPreferences.getBoolean("guest_block_video", false),
                sharedPreferences.getBoolean("guest_mute_microphone", false),
                enterMeetingOptions.startingCameraName
            )
        } else enterMeetingOptions
        // The UI asks for permissions and then calls onPermissionsGrantedForConference.
        _eventLiveData.value = AskForPermissionsEvent
    }

    /**
     * Returns true when the caller must stop. No existing conference gives false. An open one in
     * another space asks the user to pick a call and gives true; an open one in the same space
     * gives false so that it is reused. A closing one is waited on; the result is true only if it
     * was this ViewModel's own conference, after the activity is restarted.
     */
    private suspend fun checkForExistingConferenceBeforeStartingNewConference(
        spaceId: String,
        auxiliarySession: Boolean,
        enterMeetingOptions: EnterMeetingOptions
    ): Boolean {
        val existingConference = conferenceManager.conference ?: return false

        if (!existingConference.closing) {
            return if (existingConference.spaceId != spaceId) {
                log.debug("Already have a call, so asking user to choose one")
                _eventLiveData.value = AskUserWhichCallToKeepEvent(spaceId, auxiliarySession, enterMeetingOptions)
                true
            } else {
                false
            }
        }

        // Worked out before waiting, because waiting lets the existing conference finish.
        val theCurrentConferenceShouldBeRestored = hasConference && conference == existingConference
        finishCurrentConferenceToStartANewOne()

        if (theCurrentConferenceShouldBeRestored) {
            appContext.startConferenceActivityToStartConference(spaceId, enterMeetingOptions, auxiliarySession)
            return true
        }
        return false
    }

    /**
     * Marks the session as waiting and blocks on the IO dispatcher until the existing conference
     * finishes. It needs conferenceManager.conference to be non-null.
     */
    suspend fun finishCurrentConferenceToStartANewOne() {
        currentUserManager.loginSession!!.setWaitingToStartNewConference(true)
        withContext(coroutineDispatcher) {
            conferenceManager.conference!!.waitUntilFinished()
        }
    }

    suspend fun onPermissionsGrantedForConference() {
        // The pre-meeting step shows only when all three hold: no conference exists for this space
        // yet, the type is NON_CALL_CONFERENCE, and the user setting is on or the user is
        // anonymous.
        if (conferenceManager.queryConferenceForSpace(space) == null
            && enterMeetingOptions.conferenceType.conferenceType == ConferenceType.NON_CALL_CONFERENCE
            && (loginSession.settings.showPreMeetingJoin || loginSession.userInfo.isAnonymous)) {
            _eventLiveData.value = ShowPreMeetingJoinEvent
            return
        }

        startConferenceInternal()
    }

    /**
     * Runs in viewModelScope, so the start is cancelled if the ViewModel is cleared first.
     */
    fun onPreMeetingJoinAccepted() {
        viewModelScope.launch {
            startConferenceInternal()
        }
    }

    private suspend fun startConferenceInternal() {
        loginSession.setWaitingToStartNewConference(false)
        withContext(coroutineDispatcher) {
            try {
                // Runs on the IO dispatcher; NoCallToAnswerException is turned into a NO_SUCH_CALL
                // event with postValue, since this is not the main thread.
                conference = conferenceManager.getConferenceForSpace(space, enterMeetingOptions)
                withContext(Dispatchers.Main) {
                    // The returned conference may belong to a different space object; the
                    // conference's own space is adopted so that later checks compare against it.
                    if (conference.space.identity != space.identity) {
                        space = conference.space
                    }

                    onConferenceBegun()
                }
            } catch (e: NoCallToAnswerException) {
                _eventLiveData.postValue(ConferenceErrorEvent(ConferenceError.NO_SUCH_CALL))
            }
        }
    }

    /**
     * postValue is used because these listener callbacks are not guaranteed to arrive on the main
     * thread.
     */
    override fun onAudioDeviceChanged(activeAudioDevice: AudioDevice) {
        _activeAudioDevice.postValue(activeAudioDevice)
    }

    override fun onAvailableAudioDevicesListChanged(availableAudioDevices: List<AudioDevice>) {
        _availableAudioDevices.postValue(availableAudioDevices)
    }

    fun onBackPressed() {
        if (hasConference) {
            conference.updateVideoModeForNonFullscreen()
        }
    }

    /**
     * Unlike onBackPressed, this has no hasConference check, so a conference must already be set.
     */
    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        conference.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    fun insertTextOnWhiteboard(text: String, textSize: Int, position: Coordinate) {
        // Does nothing when the conference has no whiteboard draw listener.
        conference.whiteboardDrawListener?.commitText(
            text,
            textSize,
            whiteboardColor.value.asRgbColor,
            position
        )
    }

    /**
     * Queues a one-off save of this conference's space whiteboard that runs only when storage is
     * not low, and returns LiveData for tracking that job.
     */
    fun saveWhiteboard(): LiveData<WorkInfo> {
        val saveWhiteboardRequest =
            OneTimeWorkRequestBuilder<SaveWhiteboardInSpaceWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiresStorageNotLow(true)
                        .build()
                )
                .setInputData(Data.Builder().putString("KEY_SPACE_ID", conference.spaceId).build())
                .build()
        workManager.enqueue(saveWhiteboardRequest)
        return workManager.getWorkInfoByIdLiveData(saveWhiteboardRequest.id)
    }

    /**
     * Kept as a single field so the same instance can be passed to both observeForever and
     * removeObserver.
     */
    private val transcriptionEventsObserver = Observer(this::addTranscriptionResults)

    /**
     * Starts with a loading placeholder, which is dropped once the first non-empty batch arrives.
     */
    private val _transcriptionsLiveData =
        MutableNonNullLiveData<List<TranscriptionModel>>(listOf(TranscriptionLoadingModel()))
    val transcriptionsLiveData: NonNullLiveData<List<TranscriptionModel>> get() = _transcriptionsLiveData

    /**
     * Holds at most six entries across all sessions, oldest first. For each event it finds the
     * newest entry for the same session and skips the event if that entry is later. Otherwise it
     * removes the session's interim line, adds the new line and trims the oldest. Example: [Final
     * A@10, Interim A@12] plus final A@15 gives [Final A@10, Final A@15]; a later A@11 is then
     * skipped because 15 > 11.
     */
    fun addTranscriptionResults(transcriptionResults: List<TranscriptionEvent>) {
        val sessions = _transcriptionsLiveData.value.toMutableList()
        if (transcriptionResults.isNotEmpty()) sessions.removeIfCompat { it is TranscriptionLoadingModel }
        transcriptionResults.forEach { transcriptionEvent ->
            // Skip events older than the latest entry already shown for the same session
            val latestTimestamp = sessions
                .lastOrNull { it.sessionId == transcriptionEvent.sessionId }
                ?.timestamp

            // Equal timestamps are accepted, so a final result with the same time as an interim
            // one still replaces it.
            if (latestTimestamp == null || latestTimestamp <= transcriptionEvent.utcTimestamp) {
                sessions.removeIfCompat { it is TranscriptionInterimModel && it.sessionId == transcriptionEvent.sessionId }
                // Speakers are looked up by media session ID; an unknown session falls back to a
                // localized unknown-speaker label.
                val member = conference.space.memberByMediaSessionId(transcriptionEvent.sessionId)
                val speakerName = when {
                    member == null -> {
                        log.warn(
                            "No member with sessionId {} for transcription event",
                            transcriptionEvent.sessionId
                        )
                        appContext.getString(R.string.live_captions_unknown_speaker)
                    }
                    else -> member.userInfo.displayName
                }
                if (transcriptionEvent.isFinal) {
                    sessions.add(
                        TranscriptionFinalModel(
                            sessionId = transcriptionEvent.sessionId,
                            timestamp = transcriptionEvent.utcTimestamp,
                            displayName = speakerName,
                            text = transcriptionEvent.text ?: ""
                        )
                    )
                } else {
                    sessions.add(
                        TranscriptionInterimModel(
                            sessionId = transcriptionEvent.sessionId,
                            timestamp = transcriptionEvent.utcTimestamp,
                            displayName = speakerName,
                            text = transcriptionEvent.text ?: ""
                        )
                    )
                }
                // With six entries already kept, adding a seventh drops the oldest one of any
                // session.
                if (sessions.size > 6)
                    sessions.removeFirst()
            }
        }
        // Called on the main thread through observeForever, so setting value directly is allowed.
        _transcriptionsLiveData.value = sessions
    }

    /**
     * False before a space is set; otherwise every licence, user, company-policy and role
     * condition must allow recording.
     */
    val canShowRecordingControl
        get() = this::space.isInitialized && !space.isGuest
                && space.settings.isRecordingLicensed()
                && loginSession.recordMeetingsEnabledForUser
                && !space.isCompanyPolicyRecordMeetingDenied
                && !space.settings.isRecordMeetingPermissionDeniedForRole(space.role)

    /**
     * Null until a space has been set.
     */
    val spaceTitleString: String? get() =
        if (this::space.isInitialized) space.getTitleString(appContext.resources, currentUserManager.userIdentity)
        else null
}
