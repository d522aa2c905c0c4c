/*
 * Carries optional text and an optional list of file Uris through a Parcel to the space sharing
 * screen. writeToParcel writes the text, then a presence flag for the list, its size and each Uri.
 * CREATOR reads them back in exactly that order, so both sides must change together.
 */
package com.jaltatia.spaces.ui

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * This is a simple data class to hold multiple data types to be shared with the Space sharing activity.
 */
data class ShareWithSpaceData(val text: String? = null, val files: List<Uri>? = null) : Parcelable {
    override fun toString(): String = when {
        text == null && files == null -> "{}"
        // For example text "hi" with no files prints {"hi"}.
        text != null && files == null -> """{"$text"}"""
        text == null && files != null -> """{$files}"""
        else -> """{"$text", $files}"""
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        // The flag keeps a null list distinct from an empty one: an empty list writes 1 then size
        // 0.
        files.let { urls ->
            if (urls == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(urls.size)
                urls.forEach {
                    out.writeParcelable(it, flags)
                }
            }
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShareWithSpaceData> {
            override fun createFromParcel(source: Parcel): ShareWithSpaceData {
                return ShareWithSpaceData(
                    source.readString(),
                    if (source.readInt() == 0)
                        null
                    else {
                        // Rebuilds the list in the order written, one readParcelable per counted
                        // Uri.
                        val size = source.readInt()
                        ArrayList<Uri>(size).also { list ->
                            repeat(size) {
                                list.add(source.readParcelable(ShareWithSpaceData::class.java.classLoader))
                            }
                        }
                    }
                )
            }

            // Required by Parcelable.Creator for typed array creation.
            override fun newArray(size: Int): Array<ShareWithSpaceData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
