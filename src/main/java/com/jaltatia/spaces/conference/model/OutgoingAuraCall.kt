/*
 * Describes an outgoing call to one or more callees, optionally tied to a topic and carrying DTMF
 * digits to send after dialing, as a parcelable conference start type. The secondary constructor
 * makes a single-callee call whose topic is the space's identity and which has no DTMF.
 */
package com.jaltatia.spaces.conference.model

import android.os.Parcel
import android.os.Parcelable
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.Callee

data class OutgoingAuraCall(
    val callees: List<Callee>,
    val topicId: String? = null,
    val postDialingDtmf: String? = null
) : ConferenceStartType() {

    override val conferenceType: ConferenceType
        get() = ConferenceType.OUTGOING_AURA_CALL

    constructor(callee: Callee, space: Space) : this(listOf(callee), space.identity, null)

    /**
     * The topic id is printed only when present, e.g. "OutgoingAuraCall t1 [..]" versus
     * "OutgoingAuraCall [..]".
     */
    override fun toString() = StringBuilder(128).run {
        append("OutgoingAuraCall")
        if (topicId != null) {
            append(' ')
            append(topicId)
        }
        append(' ')
        append(callees)
        toString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Field order must match createFromParcel: callee count first so the reader knows how many
        // callees follow, then the callees, topic id and DTMF string.
        dest.writeInt(callees.size)
        callees.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(topicId)
        dest.writeString(postDialingDtmf)
    }

    companion object CREATOR : Parcelable.Creator<OutgoingAuraCall> {
        override fun createFromParcel(source: Parcel): OutgoingAuraCall {
            val count = source.readInt()
            val callees = mutableListOf<Callee>()
            repeat(count) {
                callees.add(Callee.CREATOR.createFromParcel(source))
            }
            val topicId = source.readString()
            val postDialingDtmf = source.readString()
            return OutgoingAuraCall(callees, topicId, postDialingDtmf)
        }

        override fun newArray(size: Int) = arrayOfNulls<OutgoingAuraCall>(size)
    }

}
