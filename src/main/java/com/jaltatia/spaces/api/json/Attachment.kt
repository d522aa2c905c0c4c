/*
 * Describes one file attached to an item, carried as JSON through its generated Moshi adapter and
 * between Android components as a Parcelable. The uploaded flag and documentFile are marked
 * transient, so JSON never carries them. Parcelling keeps uploaded but drops documentFile.
 * writeToParcel and CREATOR must write and read fields in the same order, because a Parcel holds
 * no field names.
 */
package com.jaltatia.spaces.api.json

import android.os.Parcel
import android.os.Parcelable
import androidx.documentfile.provider.DocumentFile
import com.jaltatia.spaces.api.FileType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Attachment(
    var fileId: String? = "",
    val fileSize: Long? = 0,
    val name: String? = null,
    val path: String? = null,
    val fileType: FileType? = null,
    val previewUrl: String?,
    var thumbnailFile: String?,
    var thumbnailUrl: String?,
    val thumbnail: String?,
    val provider: String? = "native",
    val providerFileType: String?,
    var convertStatus: Int?,
    val type: String?,
    val recordingId: String? = null,

    @Transient
    var uploaded: Boolean = true,

    @Transient
    val documentFile: DocumentFile? = null
) : Parcelable {

    /**
     * Each nullable Long, enum and Int value is preceded by a 1/0 presence int, so null survives
     * the round trip. Strings go straight through writeString, which accepts null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
        if (fileSize != null) {
            parcel.writeInt(1)
            parcel.writeLong(fileSize)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
        parcel.writeString(path)
        if (fileType != null) {
            parcel.writeInt(1)
            // The enum is stored by its constant name, so renaming a FileType constant makes older
            // parcels fail in valueOf with IllegalArgumentException.
            parcel.writeString(fileType.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(previewUrl)
        parcel.writeString(thumbnailFile)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(thumbnail)
        parcel.writeString(provider)
        parcel.writeString(providerFileType)
        if (convertStatus != null) {
            parcel.writeInt(1)
            // The !! is needed because convertStatus is a var, so the null check above cannot
            // smart-cast it.
            parcel.writeInt(convertStatus!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(type)
        parcel.writeString(recordingId)
        // The Boolean travels as 1 or 0 and is read back as true for any non-zero int.
        parcel.writeInt(if (uploaded) 1 else 0)
    }

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Attachment> {
        override fun createFromParcel(parcel: Parcel): Attachment {
            // The document file is not parcelled and stays null
            return Attachment(
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) FileType.valueOf(parcel.readString()!!) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Attachment?> {
            return arrayOfNulls(size)
        }
    }
}
