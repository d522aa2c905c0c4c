/*
 * Reads and writes RecordingFile as a JSON object with nine known keys. fromJson matches keys by
 * index and keeps the three string identifiers mandatory. It clears one mask bit for each of the
 * six optional keys it meets. When all six were seen it calls the plain constructor; otherwise it
 * passes the mask to a cached default-argument constructor, so absent keys take RecordingFile's
 * declared defaults. toJson writes all nine keys in declaration order.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.FileType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordingFileJsonAdapter(moshi: Moshi) : JsonAdapter<RecordingFile>() {
    /**
     * The order matters, because selectName returns each key's position in this list and the when
     * branches below rely on indexes 0 to 8 matching it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("recordingId", "name", "fileId", "fileSize",
            "path", "type", "fileType", "provider", "providerFileType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "recordingId")

    /**
     * The boxed Long type lets a JSON null be read as null instead of failing as a primitive.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(),
            "fileSize")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "path")

    private val nullableFileTypeAdapter: JsonAdapter<FileType?> = moshi.adapter<FileType?>(FileType::class.java,
            emptySet(), "fileType")

    /**
     * The reflective constructor is cached after the first lookup; it is volatile so the cached
     * value is visible across threads, and a race merely repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RecordingFile>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("RecordingFile").append(')')
        }

    override fun fromJson(reader: JsonReader): RecordingFile {
        var recordingId: String? = null
        var name: String? = null
        var fileId: String? = null
        var fileSize: Long? = null
        var path: String? = null
        var type: String? = null
        var fileType: FileType? = null
        var provider: String? = null
        var providerFileType: String? = null
        // Bit n stands for constructor parameter n. The loop clears bits 3 to 8 as the optional
        // keys arrive, while bits 0 to 2 for the required strings stay set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // For the required strings, an explicit JSON null throws unexpectedNull here,
                    // while an absent key is caught later by missingProperty; a repeated key
                    // overwrites the earlier value.
                    recordingId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("recordingId", "recordingId", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    fileId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileId", "fileId", reader)
                }
                3 -> {
                    // An explicit null clears the bit too, so the field stays null rather than
                    // taking its default of 0.
                    fileSize = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    fileType = nullableFileTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    provider = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    providerFileType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                -1 -> {
                    // Unknown keys are discarded together with their values, including any nested
                    // content.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -505 is every bit set except bits 3 to 8 (0x8 through 0x100 sum to 504), meaning all six
        // optional keys appeared. If only "type" were missing, mask0 would be -473, and the else
        // branch would let the constructor fill in "recording".
        return if (mask0 == -505) {
            @Suppress("DEPRECATION")
            RecordingFile(
                recordingId = recordingId ?: throw Util.missingProperty("recordingId", "recordingId", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                fileId = fileId ?: throw Util.missingProperty("fileId", "fileId", reader),
                fileSize = fileSize,
                path = path,
                type = type,
                fileType = fileType,
                provider = provider,
                providerFileType = providerFileType
            )
        } else {
            val localConstructorRef = this.constructorRef
            if (localConstructorRef == null) {
                // The parameter list mirrors the nine properties, followed by the mask and marker
                // parameters of Kotlin's default-argument constructor.
                val constructorRefInit = RecordingFile::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Long::class.javaObjectType, String::class.java,
                    String::class.java, FileType::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRefInit
                constructorRefInit
            } else {
                localConstructorRef
            }.newInstance(
                recordingId ?: throw Util.missingProperty("recordingId", "recordingId", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                fileId ?: throw Util.missingProperty("fileId", "fileId", reader),
                fileSize,
                path,
                type,
                fileType,
                provider,
                providerFileType,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RecordingFile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recordingId")
        stringAdapter.toJson(writer, value_.recordingId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("fileId")
        stringAdapter.toJson(writer, value_.fileId)
        writer.name("fileSize")
        // Null optional values reach the writer as JSON null; whether the key is then emitted
        // depends on the writer's serializeNulls setting.
        nullableLongAdapter.toJson(writer, value_.fileSize)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value_.path)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("fileType")
        nullableFileTypeAdapter.toJson(writer, value_.fileType)
        writer.name("provider")
        nullableStringAdapter.toJson(writer, value_.provider)
        writer.name("providerFileType")
        nullableStringAdapter.toJson(writer, value_.providerFileType)
        writer.endObject()
    }
}
