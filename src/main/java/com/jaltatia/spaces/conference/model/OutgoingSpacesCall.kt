/*
 * Describes an outgoing call within a space, holding the space id and its callees, as a parcelable
 * conference start type. Building it from a Space takes the space's identity and its remote party
 * callee only if that callee is non-null, so the list can be empty.
 */
package com.jaltatia.spaces.conference.model

import android.os.Parcel
import android.os.Parcelable
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.Callee

data class OutgoingSpacesCall(
    val spaceId: String,
    val callees: List<Callee>
) : ConferenceStartType() {

    override val conferenceType: ConferenceType
        get() = ConferenceType.OUTGOING_SPACES_CALL

    constructor(space: Space) : this(space.identity, listOfNotNull(space.remotePartyCallee))

    override fun toString() = "OutgoingSpacesCall $spaceId $callees"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order is space id, callee count, then each callee, and createFromParcel reads in
        // the same order.
        dest.writeString(spaceId)
        dest.writeInt(callees.size)
        callees.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<OutgoingSpacesCall> {
        override fun createFromParcel(source: Parcel): OutgoingSpacesCall {
            // The space id is non-null here, so a parcel holding a null string at this position
            // throws.
            val spaceId = source.readString()!!
            val count = source.readInt()
            val calleeList = mutableListOf<Callee>()
            repeat(count) {
                val callee = Callee.CREATOR.createFromParcel(source)
                calleeList.add(callee)
            }
            return OutgoingSpacesCall(spaceId, calleeList)
        }

        override fun newArray(size: Int) = arrayOfNulls<OutgoingSpacesCall>(size)
    }

}
