/*
 * Converts Attachment to and from JSON objects with Moshi, using one delegate adapter per field
 * type built up front from the supplied Moshi instance. fromJson matches names in any order
 * against a fixed option table and records in a bit mask which defaulted constructor parameters
 * were present. It then calls either the primary constructor or the synthetic default-arguments
 * constructor, which is found once by reflection. toJson writes every serialisable field in a
 * fixed order, and neither direction touches the transient uploaded and documentFile properties.
 */
package com.jaltatia.spaces.api.json

import androidx.documentfile.provider.DocumentFile
import com.jaltatia.spaces.api.FileType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AttachmentJsonAdapter(moshi: Moshi) : JsonAdapter<Attachment>() {
    /**
     * Each name's position here is the index selectName returns, so reordering this list means
     * renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "fileId",
        "fileSize",
        "name",
        "path",
        "fileType",
        "previewUrl",
        "thumbnailFile",
        "thumbnailUrl",
        "thumbnail",
        "provider",
        "providerFileType",
        "convertStatus",
        "type",
        "recordingId"
    )

    /**
     * One String? adapter is shared by all eleven string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "fileId")

    /**
     * The Long and Int adapters use the boxed classes so that JSON null can come back as null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "fileSize")

    private val nullableFileTypeAdapter: JsonAdapter<FileType?> =
        moshi.adapter(FileType::class.java, emptySet(), "fileType")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "convertStatus")

    @Volatile
    private var constructorRef: Constructor<Attachment>? = null

    override fun fromJson(reader: JsonReader): Attachment {
        var fileId: String? = null
        var fileSize: Long? = null
        var name: String? = null
        var path: String? = null
        var fileType: FileType? = null
        var previewUrl: String? = null
        var thumbnailFile: String? = null
        var thumbnailUrl: String? = null
        var thumbnail: String? = null
        var provider: String? = null
        var providerFileType: String? = null
        var convertStatus: Int? = null
        var type: String? = null
        var recordingId: String? = null

        // Starts with all bits set, and each branch for a parameter that has a default clears that
        // parameter's bit: fileId clears bit 0 and recordingId clears bit 13. A bit still set
        // later tells the synthetic constructor to use the declared default.
        var mask = -1
        reader.beginObject()
        @Suppress("ConvertIfToWhen")
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A field present with a JSON null still clears its bit, so the null is kept
                    // rather than replaced by the default. For provider this gives null, not
                    // "native".
                    fileId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    fileSize = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    fileType = nullableFileTypeAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                // Parameters without defaults clear no bit, and when they are absent they keep the
                // null set above.
                5 -> previewUrl = nullableStringAdapter.fromJson(reader)
                6 -> thumbnailFile = nullableStringAdapter.fromJson(reader)
                7 -> thumbnailUrl = nullableStringAdapter.fromJson(reader)
                8 -> thumbnail = nullableStringAdapter.fromJson(reader)
                9 -> {
                    provider = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> providerFileType = nullableStringAdapter.fromJson(reader)
                11 -> convertStatus = nullableIntAdapter.fromJson(reader)
                12 -> type = nullableStringAdapter.fromJson(reader)
                13 -> {
                    recordingId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffdfff.toInt()
                }
            }
        }
        reader.endObject()
        // The target is all ones with only the seven default bits cleared (0–4, 9 and 13:
        // 0xffffffe0, then 0xfffffde0, then 0xffffdde0), meaning every defaulted field appeared in
        // the JSON. For example, JSON holding only fileId and name leaves 0xfffffffa, so the
        // reflective path runs: fileSize becomes 0, provider becomes "native" and path, fileType
        // and recordingId stay null.
        return if (mask == 0xffffdde0.toInt()) {
            // All parameters with defaults are present, arguments are init'd directly
            Attachment(
                fileId,
                fileSize,
                name,
                path,
                fileType,
                previewUrl,
                thumbnailFile,
                thumbnailUrl,
                thumbnail,
                provider,
                providerFileType,
                convertStatus,
                type,
                recordingId
            )
        } else {
            // Default parameters will be provided with ::class.java.defaultConstructorMarker
            val localConstructor = constructorRef ?: (Attachment::class.java.getDeclaredConstructor(
                String::class.java,
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                FileType::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                DocumentFile::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it })
            // Mask bits 14 and 15 remain set, so the constructor replaces the false and null
            // passed for uploaded and documentFile with their defaults, true and null, matching
            // the direct call. The trailing null fills the DefaultConstructorMarker parameter.
            return localConstructor.newInstance(
                fileId,
                fileSize,
                name,
                path,
                fileType,
                previewUrl,
                thumbnailFile,
                thumbnailUrl,
                thumbnail,
                provider,
                providerFileType,
                convertStatus,
                type,
                recordingId,
                false,
                null,
                mask,
                null
            )
        }
    }

    /**
     * Writes all fourteen JSON fields in declaration order and hands nulls to the field adapters;
     * uploaded and documentFile are left out.
     */
    override fun toJson(writer: JsonWriter, value_: Attachment?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("fileId")
        nullableStringAdapter.toJson(writer, value_.fileId)
        writer.name("fileSize")
        nullableLongAdapter.toJson(writer, value_.fileSize)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value_.path)
        writer.name("fileType")
        nullableFileTypeAdapter.toJson(writer, value_.fileType)
        writer.name("previewUrl")
        nullableStringAdapter.toJson(writer, value_.previewUrl)
        writer.name("thumbnailFile")
        nullableStringAdapter.toJson(writer, value_.thumbnailFile)
        writer.name("thumbnailUrl")
        nullableStringAdapter.toJson(writer, value_.thumbnailUrl)
        writer.name("thumbnail")
        nullableStringAdapter.toJson(writer, value_.thumbnail)
        writer.name("provider")
        nullableStringAdapter.toJson(writer, value_.provider)
        writer.name("providerFileType")
        nullableStringAdapter.toJson(writer, value_.providerFileType)
        writer.name("convertStatus")
        nullableIntAdapter.toJson(writer, value_.convertStatus)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("recordingId")
        nullableStringAdapter.toJson(writer, value_.recordingId)
        writer.endObject()
    }

    /**
     * Returns the fixed text GeneratedJsonAdapter(Attachment).
     */
    override fun toString(): String {
        return StringBuilder(32)
            .append("GeneratedJsonAdapter")
            .append('(')
            .append("Attachment")
            .append(')')
            .toString()
    }
}
