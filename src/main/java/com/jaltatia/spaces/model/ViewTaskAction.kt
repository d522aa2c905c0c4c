/*
 * Wraps a URI and a task id as an action that can be passed through a Parcel and rebuilt by
 * CREATOR.
 */
package com.jaltatia.spaces.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class ViewTaskAction(override val uri: Uri, val taskId: String) : UriIntentAction() {

    override fun describeContents(): Int = 0

    /**
     * Fields are written as uri, then taskId. createFromParcel reads them in that same order, and
     * any change here must change both places or the values land in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeString(taskId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewTaskAction> = object : Parcelable.Creator<ViewTaskAction> {
            override fun createFromParcel(source: Parcel): ViewTaskAction {
                return ViewTaskAction(source.readParcelable<Uri>(ViewTaskAction::class.java.classLoader)!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<ViewTaskAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
