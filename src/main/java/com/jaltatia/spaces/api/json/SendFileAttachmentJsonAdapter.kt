/*
 * Converts SendFileAttachment to and from JSON through Moshi. fromJson reads keys in any order and
 * passes values to shared String, Long and nullable String adapters. A bit mask records whether
 * the two defaulted fields, fileId and provider, appeared. Once the object closes, it checks the
 * required fields. It then calls the primary constructor when both defaulted fields were read, and
 * otherwise a cached reflective constructor that applies the declared defaults. toJson writes all
 * seven fields in declaration order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "MaxLineLength",
    "ComplexCondition"
)
class SendFileAttachmentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendFileAttachment>() {

    /**
     * The index of each name here is the value selectName returns, which the when branches in
     * fromJson depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "fileId",
        "fileSize",
        "fileType",
        "name",
        "thumbnailFile",
        "provider",
        "providerFileType"
    )

    /**
     * This one String adapter serves every non-null text field: fileId, fileType, name, provider
     * and providerFileType.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fileId")

    /**
     * The adapter yields a boxed Long, so the fileSize local stays nullable until the
     * required-field checks run.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "fileSize")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "thumbnailFile"
    )

    /**
     * Caches the reflective constructor after its first use; volatile so other threads see it,
     * though concurrent first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<SendFileAttachment>? = null

    /**
     * 40 is the exact length of the finished text.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter").append('(').append("SendFileAttachment").append(')') }

    override fun fromJson(reader: JsonReader): SendFileAttachment {
        // Every bit starts set; fileId clears bit 0 (-2 is the inverse of 1) and provider clears
        // bit 5 (-33 is the inverse of 32), matching their parameter positions.
        var mask = -1
        var fileId: String? = null
        var fileSize: Long? = null
        var fileType: String? = null
        var name: String? = null
        var thumbnailFile: String? = null
        var provider: String? = null
        var providerFileType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once; a missing required key is reported
                    // only after the object is read.
                    fileId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileId", "fileId", reader)
                    mask = mask and -2
                }
                1 -> {
                    fileSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fileSize", "fileSize", reader)
                }
                2 -> {
                    fileType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fileType", "fileType", reader)
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                4 -> {
                    // thumbnailFile has no default, so the mask is unchanged; an absent key and an
                    // explicit null both give null.
                    thumbnailFile = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "provider", "provider", reader)
                    mask = mask and -33
                }
                6 -> {
                    providerFileType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "providerFileType", "providerFileType", reader)
                }
                -1 -> {
                    // Both the unknown name and its value are consumed, so the loop moves on to
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -34 is -1 minus 1 minus 32, so both defaulted keys were read; the casts below cannot
        // fail because each bit is cleared only after a non-null value was assigned.
        if (mask == -34) {
            // Both defaulted parameters were present, so the primary constructor can be used directly
            return SendFileAttachment(
                fileId = fileId as String,
                fileSize = (fileSize ?: throw Util.missingProperty("fileSize", "fileSize", reader)).toLong(),
                fileType = fileType ?: throw Util.missingProperty("fileType", "fileType", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                thumbnailFile = thumbnailFile,
                provider = provider as String,
                providerFileType = providerFileType ?: throw Util.missingProperty("providerFileType", "providerFileType", reader)
            )
        } else {
            // With either defaulted key absent, its null local is passed and its set bit selects
            // the declared default; for example, JSON without provider leaves the mask at -2, so
            // provider becomes "native".
            val localConstructor = constructorRef ?:
            SendFileAttachment::class.java.getDeclaredConstructor(
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // fileSize is passed boxed, and reflection unboxes it for the long parameter; any
            // missing required field throws before the constructor is called.
            return localConstructor.newInstance(
                fileId,
                fileSize ?: throw Util.missingProperty("fileSize", "fileSize", reader),
                fileType ?: throw Util.missingProperty("fileType", "fileType", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                thumbnailFile,
                provider,
                providerFileType ?: throw Util.missingProperty("providerFileType", "providerFileType", reader),
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SendFileAttachment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written in options order, including thumbnailFile when it is null.
        writer.beginObject()
        writer.name("fileId")
        stringAdapter.toJson(writer, value_.fileId)
        writer.name("fileSize")
        longAdapter.toJson(writer, value_.fileSize)
        writer.name("fileType")
        stringAdapter.toJson(writer, value_.fileType)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("thumbnailFile")
        nullableStringAdapter.toJson(writer, value_.thumbnailFile)
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("providerFileType")
        stringAdapter.toJson(writer, value_.providerFileType)
        writer.endObject()
    }
}
