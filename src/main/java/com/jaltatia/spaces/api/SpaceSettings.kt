/*
 * Holds a space's settings as mutable state: conference id and pin, media licenses, video
 * settings, meeting options, per-role deny policies and password-required flags.
 * updateFromSettingsData merges parsed SpaceSettingsData into this state. Most fields change only
 * when the data carries a value, but thirdPartyRoomAccessCode is always replaced. toJson writes
 * the state back out as a JSONObject. Video settings and meeting options are value objects that
 * each setter replaces with a rebuilt instance. setPermissions rebuilds the deny lists from six
 * booleans, and the password-required setters keep the all-guests and phone-guests flags opposite
 * to each other.
 */
package com.jaltatia.spaces.api

import com.jaltatia.android.spaces.utilities.safeString
import com.jaltatia.spaces.api.json.BackgroundTheme
import com.jaltatia.spaces.api.json.DenyFeatures
import com.jaltatia.spaces.api.json.LiveCaption
import com.jaltatia.spaces.api.json.LiveCaptionLanguage
import com.jaltatia.spaces.api.json.MaxVideoResolution
import com.jaltatia.spaces.api.json.MeetingOptions
import com.jaltatia.spaces.api.json.PolicyRole
import com.jaltatia.spaces.api.json.SpaceMpaasSettings
import com.jaltatia.spaces.api.json.SpaceSettingsData
import com.jaltatia.spaces.api.json.SpaceSettingsPolicies
import com.jaltatia.spaces.api.json.VideoLayout
import com.jaltatia.spaces.api.json.WaitingRoom

import io.zang.spaces.api.LoganTopicPasswordRequired

import java.util.Collections
import java.util.EnumSet
import java.util.regex.Pattern

import org.json.JSONObject

class SpaceSettings {
    var confPin: String? = null
    var allowPasswordInURL = false

    var encryptedPassword: String? = null
    // Media licenses of the space
    private val mediaLicenses = EnumSet.noneOf(MediaLicenseType::class.java)
    /**
     * Changed only by swapping in a new instance, through the maximumResolution setter or
     * setVideoLayout.
     */
    var mpaasSettings = SpaceMpaasSettings()
        private set

    /**
     * Returns the maximum video resolution [MaxVideoResolution], or `null` if no such information is known.
     * @see .setMaximumResolution
     */
    var maximumResolution: MaxVideoResolution?
        get() = mpaasSettings.maxResolution
        set(resolution: MaxVideoResolution?) {
            // Rebuilds with the new resolution and the current layout and theme, so changing the
            // resolution keeps the other two.
            val settings: SpaceMpaasSettings = mpaasSettings
            mpaasSettings = SpaceMpaasSettings(resolution, settings.layout, settings.backgroundTheme)
        }

    /**
     * Returns the recommended video layout for the space [VideoLayout], or `null` if no such information is known.
     */
    val videoLayout: VideoLayout?
        get() = mpaasSettings.layout

    /**
     * Sets the new theme [BackgroundTheme] along with the video layout [VideoLayout].
     * @see mpaasSettings
     * @see .getVideoLayout
     */
    fun setVideoLayout(layout: VideoLayout?, theme: BackgroundTheme?) {
        val previousSettings: SpaceMpaasSettings = mpaasSettings
        // Keeps the current resolution but takes the theme only from the argument, so passing a
        // null theme clears any earlier theme.
        mpaasSettings = SpaceMpaasSettings(previousSettings.maxResolution, layout, theme)
    }

    // meeting options
    var meetingOptions = MeetingOptions()
    /**
     * Unlike the other fields, updateFromSettingsData assigns this without a null check, so an
     * update lacking it resets it to null.
     */
    var thirdPartyRoomAccessCode: String? = null

    var policies = SpaceSettingsPolicies()
    var memberOnly: Boolean = false
    /**
     * Mutated in place by setPasswordRequiredAllGuests and the isPasswordRequiredPhoneGuest
     * setter, and replaced when update data carries passwordRequired.
     */
    private var passwordRequired: LoganTopicPasswordRequired = LoganTopicPasswordRequired()

    var conferenceId: String? = null
        private set

    /**
     * An unmodifiable view over the live set: callers see later license changes but cannot add or
     * remove entries.
     */
    val allMediaLicenses: Set<MediaLicenseType>
        get() = Collections.unmodifiableSet(mediaLicenses)

    fun isSendChatPermissionDeniedForRole(role: String): Boolean {
        return policies.isSendChatPermissionDeniedForRole(role)
    }

    fun isAttachmentUploadPermissionDeniedForRole(role: String): Boolean {
        return policies.isAttachmentUploadPermissionDeniedForRole(role)
    }

    fun isRecordMeetingPermissionDeniedForRole(role: String): Boolean {
        return policies.isRecordMeetingPermissionDeniedForRole(role)
    }

    fun isAudioOrVideoLicensed(): Boolean =
            mediaLicenses.contains(MediaLicenseType.AUDIO) || mediaLicenses.contains(MediaLicenseType.VIDEO)

    /**
     * @return **true** iff video feature is enabled for this space,
     * i.e. the "mdLic" licenses contain VIDEO
     */
    fun isVideoLicensed(): Boolean = mediaLicenses.contains(MediaLicenseType.VIDEO)

    fun isRecordingLicensed(): Boolean = mediaLicenses.contains(MediaLicenseType.RECORDING)

    fun isBackgroundThemeLicensed(): Boolean = mediaLicenses.contains(MediaLicenseType.BACKGROUND_THEME)

    fun isLiveCaptionLicensed(): Boolean = mediaLicenses.contains(MediaLicenseType.LIVE_CAPTIONS)

    fun setVideoLicensed() {
        mediaLicenses.add(MediaLicenseType.VIDEO)
    }

    fun canDialin(): Boolean = mediaLicenses.contains(MediaLicenseType.DIALIN)

    /**
     * Each meeting-option property below replaces meetingOptions with a copy that changes one
     * field and leaves the other options as they were.
     */
    var isAutoMuteAttendeesMicEnabled: Boolean?
        get() = meetingOptions.autoMuteAttendeesMic
        set(enabled) {
            meetingOptions = meetingOptions.copy(autoMuteAttendeesMic = enabled)
        }

    var isDenyAttendeesUnMuteEnabled: Boolean?
        get() = meetingOptions.denyAttendeesUnMute
        set(enabled) {
            meetingOptions = meetingOptions.copy(denyAttendeesUnMute = enabled)
        }

    var isNoiseReductionEnabled: Boolean?
        get() = meetingOptions.noiseReductionEnabled
        set(enabled) {
            meetingOptions = meetingOptions.copy(noiseReductionEnabled = enabled)
        }

    var isLiveCaptionEnabled: Boolean?
        get() = meetingOptions.liveCaption?.enabled
        set(enabled) {
            // A null value removes liveCaption entirely instead of storing a LiveCaption whose
            // enabled is null.
            meetingOptions = meetingOptions.copy(liveCaption = enabled?.let(::LiveCaption))
        }

    var liveCaptionLanguage: LiveCaptionLanguage?
        get() = meetingOptions.language
        set(language) {
            meetingOptions = meetingOptions.copy(language = language)
        }

    /** True if meeting entry/exit tones are disabled for the space by default, false if enabled;
     * null if it is not known. */
    var isEntryExitTonesDisabled: Boolean?
        get() = meetingOptions.disableEntryExitTone
        set(value) {
            meetingOptions = meetingOptions.copy(disableEntryExitTone = value)
        }

    /** True if the waiting room is enabled for the space, otherwise false. */
    var isWaitingRoomEnabled: Boolean?
        get() = meetingOptions.waitingRoom?.enabled == true
        set(value) {
            // Stores WaitingRoom(value) even for null, but the getter returns true only when
            // enabled is exactly true, so setting null then reading yields false, not null.
            meetingOptions = meetingOptions.copy(waitingRoom = WaitingRoom(value))
        }

    /** Returns the conference pin if it consists of digits only, otherwise null. */
    val validConfPin: String?
        get() = confPin.takeIf { isValidConfPin(confPin) }

    fun isPasswordRequiredAllGuestsSet(): Boolean = passwordRequired.isPasswordRequiredForAllGuests

    /**
     * Setting all guests to true turns the phone-guests flag off, and false turns it on, so these
     * setters never leave both flags true.
     */
    fun setPasswordRequiredAllGuests(checked: Boolean) {
        passwordRequired.isPasswordRequiredForAllGuests = checked
        passwordRequired.isPasswordRequiredForPhoneGuests = !checked
    }

    /**
     * The getter also needs a non-empty confPin, so it can read false while the stored
     * phone-guests flag is true; isPasswordRequiredPhoneGuestsSet returns the raw flag.
     */
    var isPasswordRequiredPhoneGuest: Boolean
        get() = !confPin.isNullOrEmpty() && isPasswordRequiredPhoneGuestsSet
        set(checked) {
            passwordRequired.isPasswordRequiredForPhoneGuests = checked
            passwordRequired.isPasswordRequiredForAllGuests = !checked
        }

    val isPasswordRequiredPhoneGuestsSet: Boolean
        get() = passwordRequired.isPasswordRequiredForPhoneGuests

    /**
     * Each nullable field is applied only when present, so absent fields keep their current
     * values.
     */
    fun updateFromSettingsData(data: SpaceSettingsData) {
        data.confId?.let {
            conferenceId = it
        }
        data.allowPasswordInURL?.let {
            allowPasswordInURL = it
        }
        // A rejected pin keeps the previous confPin rather than clearing it; for example "12*4"
        // leaves an earlier "1234" in place.
        data.confPin?.let {
            // values containing '*' are not accepted
            if (!it.contains("*")) {
                confPin = it
            }
        }
        data.encryptedPassword?.let {
            encryptedPassword = it
        }
        data.mdLic?.let {
            // Clearing first means licenses missing from the new list are dropped rather than
            // merged with the old ones.
            mediaLicenses.clear()
            mediaLicenses.addAll(it.asMediaLicensesSet)
        }
        data.mpaasSettings?.let {
            // Resolution and layout are applied separately, and the theme only alongside a
            // non-null layout; for example, data with a theme but no layout leaves the current
            // theme unchanged.
            it.maxResolution?.let { resolution -> maximumResolution = resolution }
            it.layout?.let { layout -> setVideoLayout(layout, it.backgroundTheme) }
        }
        data.meetingOptions?.let {
            meetingOptions = it
        }
        thirdPartyRoomAccessCode = data.thirdPartyRoomAccessCode
        data.policies?.let {
            policies = it
        }
        data.memberOnly?.let {
            memberOnly = it
        }
        data.passwordRequired?.let {
            passwordRequired = it.asLoganTopicPasswordRequired
        }
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        // confId is omitted when null and mpaasSettings is written only when hasAnyValidField is
        // true; the other keys are always written, with confPin passed through safeString.
        conferenceId?.let { json.put("confId", it) }
        json.put("allowPasswordInURL", allowPasswordInURL)
        json.put("confPin", confPin.safeString())
        json.put("mdLic", mediaLicensesToJson(mediaLicenses))
        if (mpaasSettings.hasAnyValidField()) {
            json.put("mpaasSettings", mpaasSettings.toJson())
        }
        json.put("meetingOptions", meetingOptions.toJson())
        json.put("policies", policies.toJson())
        json.put("memberOnly", memberOnly)
        json.put("passwordRequired", passwordRequired.toJson())
        return json
    }

    /**
     * Works on copies of the current deny lists, so roles other than member and guest are kept.
     * The member steps run first and the guest steps can undo what they added. For example,
     * memberSendMessages=false with guestSendMessages=true ends with member in sendChat but not
     * guest.
     */
    fun setPermissions(memberSendMessages: Boolean, memberUploadFiles: Boolean, memberRecordMeetings: Boolean,
                       guestSendMessages: Boolean, guestUploadFiles: Boolean, guestRecordMeetings: Boolean) {
        val sendChat = policies.denyFeatures.sendChat?.toHashSet() ?: hashSetOf()
        val attachmentUpload = policies.denyFeatures.attachmentUpload?.toHashSet() ?: hashSetOf()
        val recordMeeting = policies.denyFeatures.recordMeeting?.toHashSet() ?: hashSetOf()
        val member = PolicyRole.MEMBER.roleName
        val guest = PolicyRole.GUEST.roleName

        if (memberSendMessages) {
            if (sendChat.contains(member)) {
                sendChat.remove(member)
            }
        } else {
            sendChat.add(member)
            sendChat.add(guest)
        }

        // uploading attachments requires sending messages to be allowed
        if (memberUploadFiles && memberSendMessages) {
            if (attachmentUpload.contains(member)) {
                attachmentUpload.remove(member)
            }
        } else {
            attachmentUpload.add(member)
            attachmentUpload.add(guest) // if not allowed, guests shouldn't send attachments either
        }

        if (memberRecordMeetings) {
            if (recordMeeting.contains(member)) {
                recordMeeting.remove(member)
            }
        } else {
            recordMeeting.add(member)
        }

        if (guestSendMessages) {
            if (sendChat.contains(guest)) {
                sendChat.remove(guest)
            }
        } else {
            sendChat.add(guest)
        }

        if (guestUploadFiles && guestSendMessages) {
            if (attachmentUpload.contains(guest)) {
                attachmentUpload.remove(guest)
            }
        } else {
            attachmentUpload.add(guest)
        }

        // guests are never allowed to record
        recordMeeting.add(guest)

        val feature = DenyFeatures(sendChat, attachmentUpload, recordMeeting)
        // Replaces policies with one built from the three rebuilt deny lists.
        policies = SpaceSettingsPolicies(feature)
    }
}

/**
 * The pattern needs at least one digit, so an empty pin does not match and validConfPin returns
 * null for it.
 */
private val ALL_DIGITS_PATTERN = Pattern.compile("[0-9]+")
private fun isValidConfPin(pin: String?) = pin != null && ALL_DIGITS_PATTERN.matcher(pin).matches()
