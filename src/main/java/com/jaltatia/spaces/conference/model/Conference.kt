package com.jaltatia.spaces.conference.model

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import com.jaltatia.android.spaces.mpaas.api.ChannelDirection
import com.jaltatia.android.spaces.mpaas.api.TranscriptionEvent
import android.media.projection.MediaProjection
import com.jaltatia.android.spaces.screenshare.ScreenSharingUser
import com.jaltatia.android.spaces.screenshare.WhiteboardDrawListener
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.json.PermissionEntry
import com.jaltatia.spaces.api.SelfMember
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.api.json.MaxVideoResolution
import com.jaltatia.spaces.api.json.MeetingSettings
import com.jaltatia.vantage.basic.vantagelibrary.ExternalVideoMode
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.android.spaces.utilities.NonNullLiveData
import kotlinx.coroutines.flow.Flow
import org.threeten.bp.Duration
import org.webrtc.EglBase

/**
 * A Model interface for a conference call.
 */
interface Conference {

    /**
     * Gets the space of this conference; an outgoing call may move the conference into the space
     * that the call was finally placed in.
     *
     * @return The conference space.
     */
    val space: Space

    /**
     * The identity of [space].
     */
    val spaceId: String

    /**
     * Gets flag indicating whether the conference is active.
     *
     * @return the boolean value containing the flag.
     */
    val active: Boolean

    /**
     * True once the conference has begun to shut down.
     */
    val closing: Boolean

    /**
     * The call state of the conference, from calling to ended.
     */
    val conferenceState: NonNullLiveData<ConferenceState>

    /**
     * True for a conference that an Aura (phone) call started.
     */
    val isAuraCall: Boolean

    /**
     * Gets the title of the topic of this conference.
     *
     * @return The conference title.
     */
    val title: String

    /**
     * Gets the conference audio and video media state.
     *
     * @return The audio and video media state.
     */
    val conferenceMediaState: ConferenceMediaState

    /**
     * Produces the [LiveData] object that holds the conference state
     * expressed as the [ConferenceMuteState] objects.
     *
     * @return The conference state live data accessor.
     */
    val muteState: NonNullLiveData<ConferenceMuteState>

    /**
     * Gets the flag indicating if the video for the topic
     * the conference belongs to is licensed.
     *
     * @return The boolean flag.
     */
    val videoLicensed: Boolean

    /**
     * Gets the live data accessor of the flag indicating if the video is being blocked
     * in conference.
     *
     * @return The boolean flag.
     */
    val videoBlocked: NonNullLiveData<Boolean>

    /**
     * Gets the live data accessor to the entry indicating who has enabled an unmute permission.
     *
     * @return The permission entry.
     */
    val audioMutePermissionInitiator: LiveData<PermissionEntry>

    /**
     * Gets the live data accessor of the user who initiated audio muting
     * in conference.
     *
     * @return The user info.
     */
    val audioMuteInitiator: LiveData<UserInfo>

    /**
     * Gets the live data accessor of the flag indicating whether the media
     * of the conference has been established.
     *
     * @return The boolean flag.
     */
    val mediaEstablished: Boolean

    /**
     * Gets the live data accessor of the flag indicating whether the conference is
     * being recorded at the moment.
     *
     * @return The boolean flag.
     */
    val recordingActive: NonNullLiveData<Boolean>

    /**
     * Gets the live data accessor for the flag indicating whether the conference
     * is in full screen mode.
     *
     * @return The boolean flag.
     */
    val fullscreen: NonNullLiveData<Boolean>

    /**
     * Gets the live data accessor for the flag indicating whether the sharing
     * in the conference is possible.
     *
     * @return The boolean flag.
     */
    val screenSharingAvailable: NonNullLiveData<Boolean>

    /**
     * Gets the live data accessor for the flag indicating whether a content is
     * being received through the remote screen share session.
     *
     * @return The boolean flag.
     */
    val screenSharingBeingReceived: NonNullLiveData<Boolean>

    /**
     * Gets the live data accessor for the flag indicating whether the universal mute
     * has been applied during the conference.
     *
     * @return The boolean flag.
     */
    val muteAllApplied: NonNullLiveData<Boolean>

    /**
     * Gets the live data accessor for the flag indicating whether the smart mute
     * has been applied during the conference.
     *
     * @return The boolean flag.
     */
    val smartMuteApplied: NonNullLiveData<Boolean>

    /**
     * Produces the [LiveData] object that is used to update the received screen
     * sharing frames in the conference.
     *
     * @return The live data container keeping the actual received frame.
     */
    val screenSharingFrame: LiveData<Bitmap>

    /**
     * Produces the [LiveData] object keeping the screen capture source name.
     *
     * @return The live data container keeping the actual screen capture source name.
     */
    val screenSharingSource: LiveData<ScreenSharingUser?>

    /**
     * Produces the [LiveData] object keeping the identifier of the active speaker.
     *
     * @return The live data container keeping the active speaker information.
     */
    val activeSpeaker: LiveData<Member?>

    /**
     * Gets the live data accessor for the error code indicating possible problems
     * during the conference runtime.
     *
     * @return The conference error code.
     */
    val errorCode: NonNullLiveData<ConferenceError>

    /**
     * Gets the live data accessor of the user who initiated recording in
     * the conference.
     *
     * @return The user info of the recording starter.
     */
    val recordingStarter: LiveData<UserInfo?>

    /**
     * Obtain the [VideoRenderingFacade] that manages the video rendering for
     * this conference call.
     *
     * @return The rendering facade for the video performance of this conference.
     */
    val videoRenderingFacade: VideoRenderingFacade

    /**
     * Obtains the EGL rendering base for the conference call rendering
     * purposes.
     *
     * @return The EGL rendering base for the conference.
     */
    val rootEglBase: EglBase

    /**
     * Get information about the current user for the conference. The current user
     * is stored as a [SelfMember] object; null while the space has no member for the user.
     *
     * @return The conference current user.
     */
    val currentUser: SelfMember?

    /**
     * Attaches a conference view controller to the conference.
     *
     * @param viewController The conference view controller to be attached.
     */
    fun attach(viewController: ConferenceViewController)

    /**
     * Detaches the attached conference view controller.
     */
    fun detach()

    /**
     * Starts the conference.
     */
    fun start()

    /**
     * Called when the conference is paused.
     */
    fun onPause()

    /**
     * Called when the conference is resumed.
     */
    fun onResume()

    /**
     * Shuts the conference down.
     */
    fun shutdown()

    /**
     * Called when the conference user wants to switch between the back
     * and the front camera.
     */
    fun switchCamera()

    /**
     * Called when the conference should be in the full screen mode.
     *
     * @param newFullscreen The flag denoting whether full screen should be applied.
     */
    fun setFullScreenMode(newFullscreen: Boolean)

    /**
     * Called when the conference user wants to toggle full screen mode.
     */
    fun toggleFullscreenMode()

    /**
     * Invokes screen sharing toggle.
     */
    fun toggleScreenShare()

    /**
     * Invokes audio mute toggle.
     *
     * @return With a result of the conference mute toggle operation.
     */
    fun attemptToggleAudioMute(): SelfMuteToggleResult

    /**
     * Toggles the audio mute.
     */
    fun toggleAudioMute()

    /**
     * Requests the audio mute of the given attendee.
     *
     * @param attendee The attendee user info to be accessed in terms of muting.
     * @param topicId The space identifier.
     * @param conferenceMediaState The current conference state that is about to be changed.
     */
    fun requestAttendeeAudioMute(
        attendee: LoganUserInfo,
        topicId: String,
        conferenceMediaState: ConferenceMediaState
    )

    /**
     * Denies the unmute permission.
     */
    fun denyUnmutePermission()

    /**
     * Invokes granting of the audio unmute permission for given [Member] session.
     *
     * @param member The member to get the unmute permission.
     */
    fun allowUnmutePermission(member: Member)

    /**
     * Requests the permission to unmute the audio.
     */
    fun requestUnmutePermission()

    /**
     * Toggles the video blocking mode.
     */
    fun toggleVideoBlock()

    /**
     * Invokes audio mute in conference applied to all its attendees simultaneously.
     */
    fun muteAll()

    /**
     * Invokes conference recording start.
     */
    fun startRecording()

    /**
     * Invokes conference recording stop.
     */
    fun stopRecording()

    /**
     * Checks if a topic identifier provided as the method parameter identifies
     * this conference.
     *
     * @param topicId The topic identifier.
     * @return True if the identifier is matching the conference call topic. False otherwise.
     */
    fun isMatchingTopicId(topicId: String): Boolean

    /**
     * Hangs up the conference.
     */
    fun hangupConference()

    /**
     * Registers the listener observing the conference finish event.
     *
     * @param listener The listener handling the conference finished state.
     */
    fun addFinishedListener(listener: ConferenceFinishedListener)

    /**
     * Unregisters the listener observing the conference finished event.
     *
     * @param listener The listener handling the conference finished state.
     */
    fun removeFinishedListener(listener: ConferenceFinishedListener)

    /**
     * Sets HDMI External Video mode for Vantage device.
     */
    fun setHDMIResolution(externalVideoMode: ExternalVideoMode) {}

    /**
     * Called to allow Media Engine disconnect the call.
     */
    fun requestAppToDisconnectMeeting() {}

    /**
     * Called to allow Media Engine join the call.
     */
    fun requestAppToJoinMeeting() {}

    // Calls

    /**
     * The remote party of a call, once known.
     */
    val callRemoteParty: LiveData<UserInfo?>

    /**
     * True once the Aura call has been answered by the remote party.
     */
    val auraCallStarted: LiveData<Boolean>

    /**
     * How long the call has been connected (zero before it is).
     */
    fun getElapsedTime(): Duration

    /**
     * Whether the remote party of this call is reached at [phoneNumber].
     */
    fun matchesPhoneNumber(phoneNumber: String): Boolean

    fun onRemotePartyChanged(remoteParty: UserInfo)

    fun onOutgoingCallAnswered()

    /**
     * The call that started the conference became an ordinary meeting of the space.
     */
    fun setNonCallConference()

    fun onSpaceChanged(newSpace: Space)

    /**
     * The call failed; the conference reports the error and ends.
     */
    fun onFailure()

    /**
     * The user was removed from the space of the call; the conference reports it and ends.
     */
    fun onEjected()

    fun sendDtmfTones(tones: String)

    // Errors and warnings

    fun addErrorListener(listener: ConferenceErrorListener)

    fun removeErrorListener(listener: ConferenceErrorListener)

    val warningEvents: Flow<ConferenceWarning>

    // Audio and video

    /**
     * Mutes the microphone without telling the others, e.g. when the audio output is turned off.
     */
    fun muteOutgoingAudio()

    val isCurrentAudioDeviceEarpiece: Boolean

    /**
     * Whether the space and the media server allow video in this conference.
     */
    val videoAllowed: Boolean

    val videoDirection: ChannelDirection

    val renegotiatingVideo: NonNullLiveData<Boolean>

    val spaceMaxVideoResolution: MaxVideoResolution

    val userMaxVideoResolution: LiveData<MaxVideoResolution>

    fun changeVideoResolution(maxVideoResolution: MaxVideoResolution)

    /**
     * Sends no video while the conference is shown small or the app is in the background.
     */
    fun updateVideoModeForNonFullscreen()

    fun restoreFullscreenVideoMode()

    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean)

    fun backgroundVideo(requester: String)

    fun foregroundVideo(requester: String)

    val spaceNoiseSuppressionEnabled: Boolean

    val userNoiseSuppressionEnabled: LiveData<Boolean>

    fun toggleUserNoiseSuppressionState()

    // Meeting

    val meetingId: String?

    val meetingSettings: LiveData<MeetingSettings>

    val userLiveCaptionEnabled: LiveData<Boolean>

    fun setLiveCaption(enabled: Boolean)

    val transcriptionEvents: LiveData<List<TranscriptionEvent>>

    // Screen sharing, video clips and whiteboard

    val screenSharingInitialized: Boolean

    val screenSharingServiceOnline: NonNullLiveData<Boolean>

    val screenSharingConnectionInProgress: NonNullLiveData<Boolean>

    val screenSharingBeingSent: NonNullLiveData<Boolean>

    val screenSharingEndedBy: LiveData<ScreenSharingUser?>

    fun startScreenSharingSession()

    fun stopScreenSharingSession()

    fun stopSharingScreen()

    fun startSharingLocalScreen(mediaProjection: MediaProjection)

    val videoClipSharingAvailable: NonNullLiveData<Boolean>

    val videoClipSharingBeingSent: NonNullLiveData<Boolean>

    val isVideoClipSharingBeingSent: Boolean

    val videoClipSharingSource: LiveData<ScreenSharingUser?>

    val videoClipSharingEndedBy: LiveData<ScreenSharingUser?>

    val whiteboardActive: NonNullLiveData<Boolean>

    val whiteboardReceiving: NonNullLiveData<Boolean>

    val whiteboardFrame: LiveData<Bitmap>

    val whiteboardDrawListener: WhiteboardDrawListener?

    fun toggleWhiteboard()

    fun cleanWhiteboard()

    // External display

    val externalDisplayAvailable: NonNullLiveData<Boolean>

    val externalDisplayVideo: NonNullLiveData<Boolean>

    val externalDisplaySharing: NonNullLiveData<Boolean>

    fun toggleExternalDisplayVideo()

    fun toggleExternalDisplaySharing()
}
