/*
 * Carries the choices for entering a meeting and passes them between Android components as a
 * Parcelable: how the meeting starts, auto-start, camera and microphone overrides, password,
 * starting camera name and referrer. The nullable Boolean fields have three states, where null
 * means no choice was given, and the query methods treat null like false. The copy helpers return
 * new instances with some fields replaced. writeToParcel and Creator must keep the same field
 * order.
 */
package com.jaltatia.spaces.conference.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class EnterMeetingOptions(
    val conferenceType: ConferenceStartType = NonCallConference,
    val autoStartMeeting: Boolean? = null,
    val blockCamera: Boolean? = null,
    val muteMicrophone: Boolean? = null,
    val meetingPassword: String? = null,
    val startingCameraName: String? = null,
    val referrer: Uri? = null,
    val waitingRoomAwareOfCall: Boolean = false
) : Parcelable {

    /**
     * Only an explicit true counts, so both null and false give false.
     */
    fun shouldAutoStartMeeting(): Boolean = autoStartMeeting == true

    fun isAuraCalling(): Boolean = conferenceType.conferenceType.auraCalling

    fun isSpacesCalling(): Boolean = conferenceType.conferenceType.isSpacesCalling()

    /**
     * True only when auto-start is explicitly true and the start type's ConferenceType marks an
     * outgoing call.
     */
    fun isAutoStartingOutgoingCall(): Boolean {
        return shouldAutoStartMeeting() && conferenceType.conferenceType.outgoingCall
    }

    /**
     * Only the two incoming call start types carry a call id, so every other start type yields
     * null.
     */
    val incomingCallId: String? get() = when (conferenceType) {
        is IncomingAuraCall -> conferenceType.callId
        is IncomingSpacesCall -> conferenceType.callId
        else -> null
    }

    /**
     * Builds the new instance by position, so the arguments must follow the constructor's
     * parameter order.
     */
    fun withNewConferenceType(newType: ConferenceStartType): EnterMeetingOptions = EnterMeetingOptions(
        newType,
        autoStartMeeting,
        blockCamera,
        muteMicrophone,
        meetingPassword,
        startingCameraName,
        referrer,
        waitingRoomAwareOfCall)

    fun withAutoStartEnabled(): EnterMeetingOptions = EnterMeetingOptions(
        conferenceType,
        true,
        blockCamera,
        muteMicrophone,
        meetingPassword,
        startingCameraName,
        referrer,
        waitingRoomAwareOfCall)

    /**
     * Prints only the flags that are true and never the password text, only whether a non-empty
     * password is set. The camera name, referrer and waiting-room flag are left out.
     */
    override fun toString(): String = buildString {
        append("EnterMeetingOptions(")
        append(conferenceType)
        if (autoStartMeeting == true) {
            append(", autoStartMeeting")
        }
        if (blockCamera == true) {
            append(", blockCamera")
        }
        if (muteMicrophone == true) {
            append(", muteMicrophone")
        }
        if (!meetingPassword.isNullOrEmpty()) {
            append(", has password")
        }
        append(')')
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeParcelable(conferenceType, flags)
        // Nullable booleans: presence flag followed by the value
        if (autoStartMeeting == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (autoStartMeeting) 1 else 0)
        }
        if (blockCamera == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (blockCamera) 1 else 0)
        }
        if (muteMicrophone == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (muteMicrophone) 1 else 0)
        }
        writeString(meetingPassword)
        writeString(startingCameraName)
        // referrer may be null, and writeParcelable writes a null marker that readParcelable turns
        // back into null.
        writeParcelable(referrer, flags)
        writeInt(if (waitingRoomAwareOfCall) 1 else 0)
    }

    class Creator : Parcelable.Creator<EnterMeetingOptions> {
        /**
         * Reads fields in the order writeToParcel wrote them. Each nullable flag reads a presence
         * int, then reads a value int only if the presence int is non-zero, so the ints 1, 0 give
         * false and a lone 0 gives null. The !! throws if no conference type was written.
         */
        override fun createFromParcel(source: Parcel): EnterMeetingOptions = EnterMeetingOptions(
            conferenceType = source.readParcelable<ConferenceStartType>(
                EnterMeetingOptions::class.java.classLoader
            )!!,
            autoStartMeeting = if (source.readInt() == 0) null else source.readInt() != 0,
            blockCamera = if (source.readInt() == 0) null else source.readInt() != 0,
            muteMicrophone = if (source.readInt() == 0) null else source.readInt() != 0,
            meetingPassword = source.readString(),
            startingCameraName = source.readString(),
            referrer = source.readParcelable<Uri>(
                EnterMeetingOptions::class.java.classLoader
            ),
            waitingRoomAwareOfCall = source.readInt() != 0
        )

        override fun newArray(size: Int): Array<EnterMeetingOptions?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnterMeetingOptions> = Creator()
    }
}

/**
 * The options with the camera, microphone and camera choices of the pre-meeting screen.
 */
fun EnterMeetingOptions.replacingFields(blockCamera: Boolean, muteMicrophone: Boolean, startingCameraName: String?) =
    copy(blockCamera = blockCamera, muteMicrophone = muteMicrophone, startingCameraName = startingCameraName)

/**
 * The options with the given auto-start choice.
 */
fun replacingFields(options: EnterMeetingOptions, autoStartMeeting: Boolean) = options.copy(autoStartMeeting = autoStartMeeting)
